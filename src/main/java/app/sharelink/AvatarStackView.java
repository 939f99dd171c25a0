/*
 * Draws an overlay above a share picker and does three jobs in each onDraw pass. It draws
 * numbered, springing badges over the StickerView children of contentView through the recursive
 * drawAvatarStack. It draws a fading scroll thumb beside listView. It draws a pill-shaped bar
 * along the bottom that grows with the entries in the theme view's avatarKeys and shows each
 * entry's avatar drawable. Per-key badge state lives in animStates, and the bar's items live in
 * avatarItems, where items that are leaving stay until they shrink away. The bar rectangle in
 * clipBounds is shared by the badge clip, the thumb track limit and the touch hit test; tapping an
 * avatar in the bar removes that key.
 */
package app.sharelink;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import app.anim.InterpolatorUtils;
import app.interp.Interpolators;
import app.profile.AdapterWrapper;
import i0.a_2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.RippleEffect;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.Cells.c0_2;

public final class AvatarStackView extends View {

    /**
     * Captured once when the class loads; uptimeMillis() counts from here, which keeps the times
     * small enough that the float slots anim[2] and anim[5] still hold them to the millisecond.
     */
    public static final long startTime = SystemClock.uptimeMillis();

    public static long uptimeMillis() {
        return SystemClock.uptimeMillis() - startTime;
    }

    /**
     * Reused for several fills in onDraw and for each badge's tint, so its color and alpha are set
     * again before every use.
     */
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch for each badge child's screen position; subtracting rootLocation, this view's own
     * screen position, turns it into this view's canvas coordinates.
     */
    public final int[] location = new int[2];
    public final int[] rootLocation = new int[2];
    /**
     * One float[6] per key in the layout given above animateValue; created when the key first
     * appears in keys and removed once its hide animation has faded out.
     */
    public final HashMap<String, float[]> animStates = new HashMap<>();
    /**
     * Bar items in drawing order, including items marked removing that are still shrinking; onDraw
     * rebuilds this list on every pass.
     */
    public final ArrayList<AvatarItem> avatarItems = new ArrayList<>();
    public final ArrayList<AvatarItem> visibleItems = new ArrayList<>();
    public final ArrayList<AvatarItem> orderedItems = new ArrayList<>();
    /**
     * Time of the previous bar update; the step derived from it is capped at 64 ms.
     */
    public long lastDrawTime;

    public final AdapterWrapper host;
    /**
     * The bar's current rectangle; it also bounds the thumb track, clips the badges and serves as
     * the touch target.
     */
    public final RectF clipBounds = new RectF();
    /**
     * Smoothed toward 34dp per visible item plus 16dp, and used as the bar's full horizontal
     * extent and to place its slots.
     */
    public float targetHeight;
    /**
     * Runs from 0 to 1 while the bar has items and back to 0 when it has none.
     */
    public float expandProgress;
    public float alpha;
    /**
     * NaN until set from outside; while NaN the badges do not fade and no scroll thumb is drawn.
     */
    public float contentTop = Float.NaN;
    /**
     * Starts at -1, so the first onDraw always differs from it and invalidates contentView.
     */
    public float lastProgress = -1;
    public final RippleEffect ripple = new RippleEffect(3);

    public final Path clipPath = new Path();
    /**
     * When set, badge drawing is clipped to everything below this y.
     */
    public float clipTop = Float.NaN;
    // The lowest y of the picker that shows, set by the picker as it draws.
    public float clipBottom = Float.NaN;

    /**
     * Tree searched for StickerView children to badge; while null, no badges are drawn.
     */
    public ShareThemeRecyclerView contentView;
    public final RectF lastBounds = new RectF();

    /**
     * Supplies scroll range, extent and offset for the thumb.
     */
    public OverlayLayout listView;

    @Override
    public final boolean hasOverlappingRendering() {
        // Returning false lets the framework apply this view's alpha to each draw directly rather
        // than through an offscreen layer.
        return false;
    }

    public final WeakHashMap<View, Boolean> drawableCache = new WeakHashMap<>();

    // state layout: [target (1 shown / 0 hidden), start value, start time, order, previous order, order change time]
    public static float animateValue(float[] state, long now) {
        // Fraction of 180 ms since state[2], then a cubic ease-out 1-(1-t)^3 from state[1] toward
        // state[0]; for example, showing from 0 at 90 ms gives t=0.5 and a value of 1-0.125=0.875.
        float p = Math.min(1f, (now - (long) state[2]) / 180f);
        float from = state[1];
        float range = state[0] - from;
        float t = Math.min(1f, Math.max(0f, p));
        float inv = 1f - t;
        return from + range * (1f - inv * inv * inv);
    }

    /**
     * Reused label strings for order numbers 0 to 99; numbers outside that range are formatted
     * anew on each frame.
     */
    public static final String[] labelCache = new String[100];

    /**
     * Walks parent depth-first and gives each visible StickerView with a key a badge numbered by
     * that key's place in keys; returns true while any badge animation is still running, so the
     * caller keeps requesting frames.
     */
    public final boolean drawAvatarStack(Canvas canvas, ViewGroup parent, List<String> keys, long now) {
        boolean animating = false;

        for (int i = 0; i < parent.getChildCount(); i++) {

            final View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;

            if (child instanceof StickerView) {
                final StickerView sv = (StickerView) child;
                final String key = sv.getKey();
                if (key == null) continue;

                // indexOf gives the first occurrence, so a key that is listed twice keeps a single
                // number.
                int dataIdx = keys.indexOf(key);
                float[] anim = animStates.get(key);

                if (dataIdx >= 0) {
                    // Counts the distinct keys before dataIdx and adds one, so numbering starts at
                    // 1; for keys [a,b,a,c], key c at index 3 counts a and b, skips the repeated
                    // a, and gets 3.
                    int uniqueIdx = 0;
                    for (int j = 0; j < dataIdx; j++)
                        if (keys.indexOf(keys.get(j)) == j) uniqueIdx++;
                    uniqueIdx += 1;

                    final int targetOrder = uniqueIdx;
                    if (anim == null) {
                        // A new badge animates from 0 toward shown starting now, its old and new
                        // order are equal, and a 0 in slot 5 means no number change yet.
                        anim = new float[]{1f, 0f, (float) now, targetOrder, targetOrder, 0f};
                        animStates.put(key, anim);
                    } else {
                        // A key that comes back while it is hiding restarts from its current
                        // animated value, so the badge reverses instead of jumping.
                        if (anim[0] != 1f) {
                            anim[1] = animateValue(anim, now);
                            anim[0] = 1f;
                            anim[2] = (float) now;
                        }
                        // Keeping the old number and the time of the change lets the old and new
                        // labels crossfade over 200 ms.
                        if (anim[3] != targetOrder) {
                            anim[4] = anim[3];
                            anim[3] = targetOrder;
                            anim[5] = (float) now;
                        }
                    }
                } else if (anim != null && anim[0] != 0f) {
                    anim[1] = animateValue(anim, now);
                    anim[0] = 0f;
                    anim[2] = (float) now;
                }

                final float progress = anim == null ? 0f : animateValue(anim, now);
                // The state is dropped only once the badge is fully hidden, so a later re-add
                // starts fresh at 0.
                if (anim != null && progress < 0.001f && anim[0] == 0f) {
                    animStates.remove(key);
                }

                // The sticker shrinks to 0.9 as its badge reaches full size; the 0.0005 threshold
                // avoids invalidating the sticker and its parent on frames with no visible change.
                float targetScale = 1f - 0.1f * progress;
                if (Math.abs(sv.scale - targetScale) > 0.0005f) {
                    sv.scale = targetScale;
                    sv.invalidate();
                    if (sv.getParent() instanceof View) ((View) sv.getParent()).invalidate();
                }

                float childAlpha = child.getAlpha();
                if (childAlpha != 1f) {
                    child.setAlpha(1f);
                }

                // Keeps frames coming for 200 ms after a show, a hide or a number change.
                if ((anim != null && now - (long) anim[2] < 200 || anim != null && anim[5] != 0f && now - (long) anim[5] < 200)) {
                    animating = true;
                }

                // A key that never had state, or a badge that is almost hidden, draws nothing.
                if (progress <= 0.004f || anim == null) continue;

                child.getLocationOnScreen(location);
                final float baseX = location[0] - rootLocation[0];
                final float baseY = location[1] - rootLocation[1];


                float avatarSize = child.getWidth();
                child.getHeight();

                float bounceScale;
                // While showing, the scale follows a damped oscillation that is 0 at the start and
                // settles toward 1, mapped into 0.6..1, so it can briefly pass 1; while hiding, it
                // follows progress linearly from 1 down to 0.6.
                if (anim[0] == 1f) {
                    double bdt = (float) (now - (long) anim[2]) / 1000.0;
                    if (bdt <= 0) {
                        bounceScale = 0f;
                    } else {
                        // damped spring response
                        final float zeta = 0.55f;
                        final double omega = 2 * Math.PI / 0.3f;
                        final double wd = omega / Math.sqrt(1.0f - zeta * zeta);
                        final double expVal = Math.exp(-zeta * wd * bdt);
                        final double term = Math.cos(omega * bdt) + (zeta * wd / omega) * Math.sin(omega * bdt);
                        bounceScale = (float) (1.0 - expVal * term);
                    }
                    bounceScale = 0.6f + 0.4f * bounceScale;
                } else bounceScale = 0.6f + 0.4f * progress;

                // The spring needs longer than the 200 ms fade, so frames continue for 600 ms
                // after a show.
                animating = anim[0] == 1f && now - (long) anim[2] < 600 || animating;

                // The badge centre sits 9.5dp in from the child's top-right corner.
                final float cx = baseX + avatarSize - AndroidUtilities.dp(9.5f);
                final float cy = baseY + AndroidUtilities.dp(9.5f);

                float finalAlpha = Math.min(1f, progress * 1.2f);
                float pillFadeAlpha = 1f;
                // Smoothstep fade over the 10dp just above contentTop; a badge whose top edge is
                // 5dp above contentTop gets t=0.5 and alpha 0.5, and at or below contentTop it is
                // invisible.
                if (!Float.isNaN(contentTop)) {
                    final float topEdge = baseY + AndroidUtilities.dp(9.5f);
                    final float fadePx = AndroidUtilities.dp(10f);
                    final float fadeTop = contentTop - fadePx;
                    float t_fade = Math.max(0f, Math.min(1f, (topEdge - fadeTop) / fadePx));
                    t_fade = t_fade * t_fade * (3f - 2f * t_fade);
                    pillFadeAlpha = 1f - t_fade;
                }
                finalAlpha *= pillFadeAlpha;

                if (finalAlpha <= 0.004f || bounceScale <= 0.01f) continue;

                final float radius = AndroidUtilities.dp(8f);

                if (gradient == null) {
                    gradient = new LinearGradient(0, -radius, 0, radius, 0x73FFFFFF, 0x1FFFFFFF, Shader.TileMode.CLAMP);

                            borderPaint.setStyle(Paint.Style.STROKE);
                            borderPaint.setShader(gradient);
                        }
                // Outer save: the centre is moved to the origin and the bounce scale applied, so
                // the circle path is built in local coordinates; restored at the end of this
                // badge.
                canvas.save();
                canvas.translate(cx, cy);
                canvas.scale(bounceScale, bounceScale);
                circlePath.rewind();
                circlePath.addCircle(0f, 0f, radius, Path.Direction.CW);

                canvas.save();
                // Clip to the bounced circle, and when partly transparent draw into a layer so the
                // backdrop and the tint fade together.
                canvas.clipPath(circlePath);
                if (finalAlpha < 0.999f) {
                    canvas.saveLayerAlpha(-radius, -radius, radius, radius, (int) (finalAlpha * 255));
                }

                View themeRoot = ((ShareLinkFragment) host.target).themeView;
                themeRoot.getLocationOnScreen(tmpLocation);
                float inverseScale = 1f / bounceScale;
                // Undoes the scale and the translation while the clip stays, so the backdrop below
                // is drawn in this view's coordinates.
                canvas.scale(inverseScale, inverseScale);
                canvas.translate(-cx, -cy);

                // Offset between this view and themeView on screen; translating by its negative
                // lines up themeView's content under the badge.
                float scaledRootX = rootLocation[0] - tmpLocation[0];
                float scaledRootY = rootLocation[1] - tmpLocation[1];
                ChatFragment view = ((ShareLinkFragment) host.target).themeView;
                // Backdrop source: the cached bitmap when the canvas is not supported, the preview
                // object at 9x scale when CanvasHelper can draw it, or otherwise a flat color
                // taken from the theme or a fixed blue with alpha 224.
                if (!view.supportsCanvas(canvas) && view.cachedBitmap != null) {
                    canvas.save();
                    canvas.translate(-scaledRootX, -scaledRootY);
                    if (view.cachedBitmap != null) view.drawCachedBitmap(canvas, view.cachedBitmap);
                    canvas.restore();
                } else if (CanvasHelper.isSupported() && view.supportsCanvas(canvas)) {
                    canvas.save();
                    canvas.translate(-scaledRootX, -scaledRootY);
                    Object po = view.previewObject;
                    canvas.save();
                    canvas.scale(9f, 9f);
                    CanvasHelper.drawObject(canvas, po);
                    canvas.restore();
                    canvas.restore();
                } else {
                    int bgColor = view.theme != null ? a_2.f(0.5f, view.theme.primary, view.theme.secondary) : 0xFF3A6EA5;
                    canvas.drawColor(a_2.o(bgColor, 224));
                }

                // Back to badge-local coordinates for the translucent white tint over the
                // backdrop.
                canvas.translate(cx, cy);
                canvas.scale(bounceScale, bounceScale);
                circlePaint.setColor(0x2EFFFFFF);
                canvas.drawCircle(0, 0, radius, circlePaint);
                // Restores the alpha layer, if one was made, and then the circle clip, leaving the
                // outer save for the stroke and the labels.
                if (finalAlpha < 0.999f) canvas.restore();
                canvas.restore();

                // A 0.6dp stroke inset by 0.3dp puts its outer edge exactly on the radius.
                float strokeWidth = AndroidUtilities.dpf(0.6f);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setColor(0x47FFFFFF);
                // Replaces the 0x47 alpha from setColor with 71 scaled by the badge's alpha.
                strokePaint.setAlpha((int) (71 * finalAlpha));
                canvas.drawCircle(0, 0, radius - AndroidUtilities.dpf(0.3f), strokePaint);

                float textSize = AndroidUtilities.dp(10);
                textPaint.setTextSize(textSize);
                textPaint.setColor(0xFFFFFFFF);
                textPaint.getFontMetrics(fontMetrics);
                // Ascent is negative, so this baseline centres the digits vertically on the
                // origin.
                float baselineY = -(fontMetrics.ascent + fontMetrics.descent) / 2f;

                // Goes from 0 to 1 over 200 ms after a number change; it is 1 when the number
                // never changed.
                float ht = anim[5] == 0f ? 1f : Math.min(1f, (now - (long) anim[5]) / 200f);

                // The old number fades and slides up 4dp while the new one rises from 4dp below;
                // at ht=0.5 both sit 2dp off the baseline at half alpha.
                if (ht < 1f) {
                    float oa = finalAlpha * (1f - ht);
                    textPaint.setShadowLayer(AndroidUtilities.dpf(1.5f), 0, AndroidUtilities.dpf(0.5f), Color.argb((int) (oa * 89f), 0, 0, 0));
                    textPaint.setAlpha((int) (255 * oa));
                    int oldOrder = (int) anim[4];
                    String oldLabel;
                    if (oldOrder >= 0 && oldOrder < labelCache.length) {
                        oldLabel = labelCache[oldOrder];
                        if (oldLabel == null) {
                            oldLabel = String.valueOf(oldOrder);
                            labelCache[oldOrder] = oldLabel;
                        }
                    } else {
                        oldLabel = String.valueOf(oldOrder);
                    }
                    canvas.drawText(oldLabel, 0, baselineY - AndroidUtilities.dp(4) * ht, textPaint);
                }

                final float na = finalAlpha * ht;
                textPaint.setShadowLayer(AndroidUtilities.dpf(1.5f), 0, AndroidUtilities.dpf(0.5f), Color.argb((int) (na * 89f), 0, 0, 0));
                textPaint.setAlpha((int) (255 * na));

                final int newOrder = (int) anim[3];
                String newLabel;
                if (newOrder >= 0 && newOrder < labelCache.length) {
                    newLabel = labelCache[newOrder];
                    if (newLabel == null) {
                        newLabel = String.valueOf(newOrder);
                        labelCache[newOrder] = newLabel;
                    }
                } else {
                    newLabel = String.valueOf(newOrder);
                }
                canvas.drawText(newLabel, 0, baselineY + AndroidUtilities.dp(4) * (1f - ht), textPaint);
                textPaint.clearShadowLayer();

                // Matches the outer save made before the bounce transform.
                canvas.restore();

            } else if (child instanceof ViewGroup) {
                // Nested groups are searched too, and a running animation anywhere in them keeps
                // the result true.
                animating |= drawAvatarStack(canvas, (ViewGroup) child, keys, now);
            }
        }

        return animating;
    }

    public float scrollAlpha;
    public float anchorY = Float.NaN;
    public long lastFrameTime;
    public float smoothedAlpha = 0.45f;
    public long lastScrollTime;
    public boolean scrolling;
    public final int[] scrollLocation = new int[2];
    public final RectF scrollRect = new RectF();

    public final Path circlePath = new Path();
    public final int[] tmpLocation = new int[2];
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient gradient;
    public final RectF tmpRect = new RectF();

    /**
     * Each pass draws the badges, then the scroll thumb, then the bar, and it requests another
     * frame while anything is still settling or while keys or bar items exist.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        final AdapterWrapper host = this.host;
        final ShareLinkFragment activity = (ShareLinkFragment) host.target;
        final ChatFragment chatView = activity.themeView;
        final ArrayList<String> keys = activity.themeView.avatarKeys;
        final long now = uptimeMillis();

        boolean needsInvalidate = false;

        // Badges are clipped below clipTop, and once the bar has begun to expand its rounded
        // outline is passed to CanvasHelper.clipPath.
        if (contentView != null) {
            boolean hasAnimation = false;
            getLocationOnScreen(rootLocation);
            canvas.save();
            if (!Float.isNaN(clipTop)) {
                canvas.clipRect(0, clipTop, getWidth(), getHeight());
            }
            if (expandProgress > 0.003f && !clipBounds.isEmpty()) {
                clipPath.rewind();
                clipPath.addRoundRect(clipBounds, clipBounds.height() / 2f, clipBounds.height() / 2f, Path.Direction.CW);
                CanvasHelper.clipPath(canvas, clipPath);
            }

            hasAnimation |= drawAvatarStack(canvas, contentView, keys, now);

            canvas.restore();
            needsInvalidate |= hasAnimation;
        }

        // Frame step in ms: 16 on the first frame and capped at 64, so a stalled frame cannot make
        // the fades jump.
        final float frameDt = lastFrameTime == 0f ? 16f : Math.min(64f, (float) (now - lastFrameTime));
        // After a gap of more than 200 ms, scrollAlpha snaps to 0 or 1 rather than animating from
        // a stale value.
        if(lastFrameTime!=0 && now - lastFrameTime>200L) scrollAlpha = (!scrolling && now-lastScrollTime>=900L) ? 0f : 1f;
        lastFrameTime = now;

        boolean hideShow = false;

        if (listView != null && !Float.isNaN(anchorY) && !Float.isNaN(contentTop) && listView.ready) {
            // Scrolling counts as active until 900 ms after the last onListScrolled.
            boolean isScrolling = scrolling || now - lastScrollTime < 900;
            final float targetAlpha = isScrolling ? 1f : 0f;

            if (scrollAlpha < targetAlpha) {
                scrollAlpha = c0_2.e(frameDt, 120f, scrollAlpha, targetAlpha);
            } else if (scrollAlpha > targetAlpha) {
                scrollAlpha = c0_2.x(frameDt, 250f, scrollAlpha, targetAlpha);
            }

            // Thumb opacity moves toward 0.60 while scrolling and 0.45 otherwise, closing
            // frameDt/80 of the gap per frame; at 16 ms that is a fifth of the gap.
            final float targetSmooth = scrolling ? 0.60f : 0.45f;
            final float smoothT = Math.min(1f, (float) frameDt / 80f);
            smoothedAlpha += (targetSmooth - smoothedAlpha) * smoothT;

            // Keeps frames coming while the thumb is visible, fading or changing opacity.
            hideShow = needsInvalidate |= isScrolling || scrollAlpha > 0f || Math.abs(smoothedAlpha - targetSmooth) > 0.004f;

            if (scrollAlpha > 0.004f) {
                final int range = listView.computeVerticalScrollRange();
                final int extent = listView.computeVerticalScrollExtent();
                final int offset = listView.computeVerticalScrollOffset();

                // No thumb when the content fits or the extent is 0, which also keeps range -
                // extent away from zero below.
                if (range <= extent || extent <= 0) {
                } else {
                    OverlayLayout lv = listView;
                    lv.getLocationOnScreen(scrollLocation);
                    getLocationOnScreen(rootLocation);
                    int scrollViewTop = scrollLocation[1] - rootLocation[1];
                    // The track runs from the list's top padding down to 10dp above contentTop, or
                    // to 6dp above the bar when the bar is more than half expanded and is higher.
                    float trackTop = scrollViewTop + lv.getPaddingTop();

                    float effectiveContentBottom;
                    if (expandProgress > 0.5f && !clipBounds.isEmpty())
                        effectiveContentBottom = Math.min(contentTop - AndroidUtilities.dp(10), clipBounds.top - AndroidUtilities.dp(6));
                    else effectiveContentBottom = contentTop - AndroidUtilities.dp(10);

                    float trackBottom = effectiveContentBottom;
                    float trackHeight = trackBottom - trackTop;

                    // Tracks shorter than 30dp get no thumb.
                    if (trackHeight > AndroidUtilities.dp(30)) {
                        // Thumb length matches the visible fraction of the content but is at least
                        // 28dp; extent 500, range 2000 and a 400px track give 100px.
                        final float barHeight = Math.max(AndroidUtilities.dp(28), extent * trackHeight / range);
                        float t = (float) offset / (float) (range - extent);
                        t = Math.max(0f, Math.min(1f, t));
                        float thumbTop = Interpolators.damp(trackHeight, barHeight, t, trackTop);
                        // A 3dp-wide thumb set 3dp in from the right edge.
                        float thumbRight = getWidth() - AndroidUtilities.dp(3);
                        float thumbLeft = thumbRight - AndroidUtilities.dp(3);
                        scrollRect.set(thumbLeft, thumbTop, thumbRight, thumbTop + barHeight);

                        circlePaint.setColor(0xFFFFFFFF);
                        // Final alpha is the resting or scrolling opacity times the fade-in.
                        circlePaint.setAlpha((int) (smoothedAlpha * 0xFF * scrollAlpha));
                        canvas.drawRoundRect(scrollRect, AndroidUtilities.dpf(1.5f), AndroidUtilities.dpf(1.5f), circlePaint);
                    }
                }
            }
        }
        needsInvalidate |= hideShow;

        // Each entry of keys, in order, claims the first item that is not removing, not yet
        // claimed and has the same key, so duplicate keys get separate items; unmatched entries
        // get new items with x NaN.
        visibleItems.clear();

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            AvatarItem found = null;
            for (int j = 0; j < avatarItems.size(); j++) {
                AvatarItem it = avatarItems.get(j);
                if (!it.removing && !visibleItems.contains(it) && it.key.equals(key)) {
                    found = it;
                    break;
                }
            }
            if (found == null) {
                found = new AvatarItem();
                found.x = Float.NaN;
                found.key = key;
            }
            visibleItems.add(found);
        }

        // Items left unclaimed start shrinking out instead of being dropped at once.
        for (int i = 0; i < avatarItems.size(); i++) {
            AvatarItem it = avatarItems.get(i);
            if (!it.removing && !visibleItems.contains(it)) {
                it.removing = true;
            }
        }

        // Leaving items are put back at their old index, capped at the list end, so they shrink in
        // place between the current items.
        orderedItems.clear();
        orderedItems.addAll(visibleItems);
        for (int i = 0; i < avatarItems.size(); i++) {
            AvatarItem it = avatarItems.get(i);
            if (it.removing) {
                int idx = Math.min(i, orderedItems.size());
                orderedItems.add(idx, avatarItems.get(i));
            }
        }
        avatarItems.clear();
        avatarItems.addAll(orderedItems);

        int visCount = 0;
        for (int i = 0; i < avatarItems.size(); i++) {
            if (!avatarItems.get(i).removing) visCount++;
        }

        final float itemSize = AndroidUtilities.dp(34);
        final float padding = AndroidUtilities.dp(16);

        // Bar extent of 34dp per item plus 16dp padding, so three items give 118dp; 50dp when
        // empty.
        float newTargetHeight = visCount == 0 ? AndroidUtilities.dp(50) : visCount * itemSize + padding;
        // On the first frame, or while the value is still 0, the new extent is used as is.
        float prevHeight = !Float.isNaN(targetHeight) && targetHeight != 0 ? targetHeight : newTargetHeight;
        targetHeight = Interpolators.damp(newTargetHeight, prevHeight, 0.25f, prevHeight);

        float expandTarget = visCount > 0 ? 1f : 0f;
        final long drawNow = uptimeMillis();
        final float ddt = lastDrawTime == 0 ? 16f : Math.min(64f, (float) (drawNow - lastDrawTime));
        lastDrawTime = drawNow;

        if (expandProgress < expandTarget) {
            expandProgress = c0_2.e(ddt, 260f, expandProgress, expandTarget);
        } else if (expandProgress > expandTarget) {
            expandProgress = c0_2.x(ddt, 260f, expandProgress, expandTarget);
        }

        // The bar is drawn while it is expanded or while any item, including one that is leaving,
        // remains.
        if (expandProgress > 0.003f || !avatarItems.isEmpty()) {
            float diameter = AndroidUtilities.dp(44);
            float centerX = getWidth() / 2f;
            float t = expandProgress;
            // Quadratic ease-in-out: t=0.25 gives 0.125 and t=0.75 gives 0.875.
            final float expandEased = t < 0.5f ?
                    2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;

            // Below 0.4 of the eased progress the bar stays a 44dp circle; over the remaining 0.6
            // its width moves toward targetHeight.
            float curWidth = expandEased >= 0.4f ? Interpolators.damp(targetHeight, diameter, (expandEased - 0.4f) / (1f - 0.4f), diameter) : diameter;

            final float contentScale = expandEased >= 0.4f ? 1f : InterpolatorUtils.mapRange(expandEased, 0.4f, 0.39999998f, 0.6f);
            // The bar's alpha ramps linearly over the first 0.4 of the eased progress, so eased
            // 0.2 gives 0.5.
            alpha = expandEased >= 0.4f ? 1f : expandEased / 0.4f;
            // Avatars shrink while the bar is narrower than its target extent.
            float clipScale = Math.min(1f, curWidth / Math.max(1f, targetHeight)) * contentScale;

            final float bgScale = contentScale;
            final float expandedHalf = (curWidth * bgScale) / 2f;
            final float dotR = (diameter * bgScale) / 2f;
            float cx = centerX;
            // The bar's centre sits 56/3 dp plus half the diameter above the view's bottom.
            float cy = getHeight() - AndroidUtilities.dpf(56f / 3f) - diameter / 2f;

            clipBounds.set(cx - expandedHalf, cy - dotR, cx + expandedHalf, cy + dotR);
            float bgRadius = clipBounds.height() / 2f;

            // The theme surface color, or translucent white without a theme, then a translucent
            // white wash, both scaled by the bar's alpha.
            circlePaint.setColor(chatView.theme != null ? chatView.theme.surface : 0x33FFFFFF);
            circlePaint.setAlpha((int) (alpha * Color.alpha(chatView.theme != null ? chatView.theme.surface : 0x33FFFFFF)));
            canvas.drawRoundRect(clipBounds, bgRadius, bgRadius, circlePaint);
            circlePaint.setColor(0x33FFFFFF);
            circlePaint.setAlpha((int) (alpha * 0x33));
            canvas.drawRoundRect(clipBounds, bgRadius, bgRadius, circlePaint);

            ripple.draw(bgRadius,alpha,0,canvas,clipBounds);

            int slotIdx = 0;
            canvas.save();
            canvas.clipRect(clipBounds);
            for (int i = 0; i < avatarItems.size(); i++) {
                final AvatarItem item = avatarItems.get(i);
                // Slots start 8dp in from the bar's left edge; slotIdx advances only for items
                // that are staying, so a leaving item is given the slot of the item after it.
                float startX = centerX - targetHeight / 2f + AndroidUtilities.dp(8);
                float targetX = UiHelper.scaleAndShift(slotIdx, 0.5f, AndroidUtilities.dp(34), startX);
                if (!item.removing) slotIdx++;
                // New items appear directly in their slot; leaving items keep their last x.
                if (Float.isNaN(item.x)) item.x = targetX;
                if (!item.removing) item.x = Interpolators.damp(targetX, item.x, 0.3f, item.x);
                item.progress = Interpolators.damp(item.removing ? 0f : 1f, item.progress, 0.28f, item.progress);
                // Frames continue while any item's size or position has not settled.
                if (Math.abs(item.progress - (item.removing ? 0f : 1f)) > 0.004f || Math.abs(targetX - item.x) > 0.5f)
                    needsInvalidate = true;

                String key = item.key;

                Drawable d = chatView.getAvatarDrawable(key);
                if (d != null) {
                    final float pd = AndroidUtilities.dp(26);
                    float exitProgress;
                    if (item.removing) {
                        exitProgress = item.progress;
                    } else if (item.progress >= 1f) {
                        exitProgress = 1f;
                    } else {
                        // ease-out-back overshoot
                        float p = item.progress - 1f;
                        exitProgress = Interpolators.mulAdd(p, 1.4f, p, 2.4f * p * p * p + 1f);
                    }
                    // Avatar side is 26dp times the item's progress times the shrink factor;
                    // anything under a pixel is skipped.
                    float s = pd * exitProgress * clipScale;
                    if (s < 1f) continue;

                    d.setAlpha(0xFF);

                    float dx = Interpolators.damp(item.x, centerX, clipScale, centerX);
                    // Each avatar is centred on the bar's vertical middle.
                    int dl = (int) (dx - s / 2f), dt = (int) (clipBounds.centerY() - s / 2f), dr = (int) (dx + s / 2f), db = (int) (clipBounds.centerY() + s / 2f);
                    d.setBounds(dl, dt, dr, db);
                    StickerPickerView.drawWithColorFilter(canvas,d);
                }
            }
            canvas.restore();
            // Pruned backwards so a removal does not shift indices still to be visited.
            for (int i = avatarItems.size() - 1; i >= 0; i--) {
                if (avatarItems.get(i).removing && avatarItems.get(i).progress < 0.02f) avatarItems.remove(i);
            }
            if (Math.abs(targetHeight - newTargetHeight) > 0.5f || Math.abs(expandProgress - expandTarget) > 0.003f)
                needsInvalidate = true;
        }

        // contentView is invalidated whenever the bar's progress or rectangle changes since the
        // last pass.
        if (expandProgress != lastProgress || !clipBounds.equals(lastBounds)) {
            lastProgress = expandProgress;
            lastBounds.set(clipBounds);
            if (contentView != null) contentView.invalidate();
        }
        // A frame is requested on every pass while keys or bar items exist, not only while
        // something moves.
        if (needsInvalidate || !avatarItems.isEmpty() || !keys.isEmpty()) postInvalidateOnAnimation();
    }


    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /** The picker grid scrolled: the scroll thumb shows and stays for a while after it stops. */
    public final void onListScrolled(int dy) {
        // A dy of 0 marks scrolling as stopped, and the thumb still stays for 900 ms after this
        // time.
        lastScrollTime = uptimeMillis();
        scrolling = dy != 0;
        invalidate();
    }


    public AvatarStackView(Activity context,AdapterWrapper host) {
        super(context);
        this.host = host;
        // Bold, centred text for the badge numbers, drawn at x=0 of the badge centre.
        textPaint.setTypeface(AndroidUtilities.getBoldTypeface());
        textPaint.setTextSize(AndroidUtilities.dp(10));

        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Touches are ignored until the bar is at least half expanded, and any touch inside the
        // bar is consumed.
        if (expandProgress < 0.5f) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        if (clipBounds.contains(x, y)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                // On release, the first staying item within 17dp horizontally is hit; slotIdx
                // counts only staying items, which follow keys in order, so it is the index of
                // that entry in keys.
                for (int i = 0, slotIdx = 0; i < avatarItems.size(); i++) {
                    final AvatarItem item = avatarItems.get(i);
                    if (!item.removing) {
                        float dx = Math.abs(ev.getX() - item.x);
                        if (dx < AndroidUtilities.dp(34) / 2f) {
                            ChatFragment themeView = ((ShareLinkFragment) host.target).themeView;
                            ArrayList<String> keys = themeView.avatarKeys;
                            if (slotIdx >= 0 && slotIdx < keys.size()) {
                                // The tapped entry is removed from the shared keys list, and the
                                // theme view is told to update, so the next pass marks the item as
                                // removing.
                                keys.remove(slotIdx);
                                themeView.updateAvatarList();
                                themeView.refreshUi();
                            }
                            invalidate();
                            return true;
                        }
                        slotIdx++;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
