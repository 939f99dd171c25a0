/*
 * Routes Drawable.Callback calls to a single target object chosen by kind, casting target to the
 * class that kind expects and then invalidating, scheduling or unscheduling on it. Kind 1, the
 * no-argument default, ignores invalidation and forwards scheduling to target as a plain Callback,
 * so target may be null or be set later. Any kind outside 0 to 9 treats target as a SizeCache and
 * acts on its host view. A target of the wrong class for its kind throws ClassCastException on the
 * first callback of that type.
 */
package ui.blur;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.drawable.AnimatedFrameDrawable;
import app.cyrimex.RichTextRowView;
import app.layout.SizeCache;
import app.map.MarkerView;
import app.overlay.GlassBackground;
import app.overlay.GlassOverlay;

import org.telegram.ui.Components.InvalidationRelay;
import org.telegram.ui.Components.OverlayDrawable;
import org.telegram.ui.Components.ScheduledDrawable;

public final class CallbackAdapter implements Drawable.Callback {
    public final int kind;
    /**
     * Left mutable so a kind 1 adapter can receive its Callback after construction. Every call
     * reads it afresh.
     */
    public Object target;

    public CallbackAdapter() {
        kind = 1;
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        switch (kind) {
            case 0: {
                FadeDrawable fadeDrawable = (FadeDrawable) target;
                fadeDrawable.invalidateSelf();
                return;
            }

            // Kind 1 ignores invalidation; only scheduling requests are forwarded.
            case 1:
                break;

            case 2: {
                // Invalidates the row's menu button rather than the row itself.
                RichTextRowView rowView = (RichTextRowView) target;
                rowView.menuButton.invalidate();
                break;
            }

            case 3: {
                ScheduledDrawable host = (ScheduledDrawable) target;
                host.invalidateSelf();
                return;
            }

            case 4: {
                InvalidationRelay relay = (InvalidationRelay) target;
                relay.onInvalidate.run();
                return;
            }

            case 5: {
                OverlayDrawable overlay = (OverlayDrawable) target;
                overlay.invalidateSelf();
                return;
            }

            case 6: {
                GlassOverlay overlay = (GlassOverlay) target;
                overlay.hostView.invalidate();
                return;
            }

            case 7: {
                GlassBackground background = (GlassBackground) target;
                background.hostView.invalidate();
                return;
            }

            case 8: {
                MarkerView markerView = (MarkerView) target;
                markerView.contentView.invalidate();
                return;
            }

            case 9: {
                AnimatedFrameDrawable host = (AnimatedFrameDrawable) target;
                host.invalidateSelf();
                return;
            }

            // Reached by any kind outside 0 to 9, and a null host view makes this a no-op. With
            // invalidateGrandparent set, the host view's grandparent is also invalidated when it
            // is a View.
            default: {
                SizeCache sizeCache = (SizeCache) target;
                View hostView = sizeCache.hostView;
                if (hostView != null) {
                    hostView.invalidate();
                    if (sizeCache.invalidateGrandparent && sizeCache.hostView.getParent() != null && sizeCache.hostView.getParent().getParent() instanceof View) {
                        ((View) sizeCache.hostView.getParent().getParent()).invalidate();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        switch (kind) {
            case 0:
                ((FadeDrawable) target).scheduleSelf(what, when);
                return;

            case 1: {
                Drawable.Callback cb = (Drawable.Callback) target;
                if (cb != null) {
                    cb.scheduleDrawable(who, what, when);
                }
                return;
            }

            // Kind 2 drops scheduling requests, so the runnable never runs.
            case 2:
                break;

            case 3:
                ((ScheduledDrawable) target).scheduleSelf(what, when);
                break;

            // Kinds 6 and 7 answer a schedule request by invalidating the host view without
            // running the runnable, and kinds 4, 5 and 8 ignore it.
            case 6:
                ((GlassOverlay) target).hostView.invalidate();
                // falls through
            case 4:
            case 5:
                return;

            case 7:
                ((GlassBackground) target).hostView.invalidate();
                return;

            // Schedules on the drawable, then falls through to the shared return.
            case 9:
                ((AnimatedFrameDrawable) target).scheduleSelf(what, when);
                // falls through
            case 8:
                return;

            default: {
                View hostView = ((SizeCache) target).hostView;
                if (hostView != null) {
                    hostView.scheduleDrawable(who, what, when);
                }
                return;
            }
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        switch (kind) {
            case 0:
                ((FadeDrawable) target).unscheduleSelf(what);
                return;

            case 1: {
                Drawable.Callback cb = (Drawable.Callback) target;
                if (cb != null) {
                    cb.unscheduleDrawable(who, what);
                }
                return;
            }

            case 2:
                break;

            case 3:
                ((ScheduledDrawable) target).unscheduleSelf(what);
                break;

            // Mirrors scheduleDrawable: kinds 6 and 7 invalidate the host view, and kinds 4, 5 and
            // 8 do nothing.
            case 6:
                ((GlassOverlay) target).hostView.invalidate();
                // falls through
            case 4:
            case 5:
                return;

            case 7:
                ((GlassBackground) target).hostView.invalidate();
                return;

            case 9:
                ((AnimatedFrameDrawable) target).unscheduleSelf(what);
                // falls through
            case 8:
                return;

            default: {
                View hostView = ((SizeCache) target).hostView;
                if (hostView != null) {
                    hostView.unscheduleDrawable(who, what);
                }
                return;
            }
        }
    }

    private void scheduleTimed(Drawable who, Runnable what, long when) {}
    private void unscheduleTimed(Drawable who, Runnable what) {}

    private void scheduleLoop(Drawable who, Runnable what, long when) {}
    private void unscheduleLoop(Drawable who, Runnable what) {}

    private void scheduleOnce(Drawable who, Runnable what, long when) {}
    private void unscheduleOnce(Drawable who, Runnable what) {}

    private void onDrawableEvent(Drawable who) {}

    private void scheduleRepeat(Drawable who, Runnable what, long when) {}
    private void unscheduleRepeat(Drawable who, Runnable what) {}
}
