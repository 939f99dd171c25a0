/*
 * A small notice view is wrapped in a rounded, tinted frame, added to a container at the bottom or
 * top, faded in and, unless sticky, hidden after its duration. The static visibleBulletin lets
 * only one bulletin be shown at a time, since show() hides the current one first. A per-container
 * Delegate from the static map adds extra bottom margin. hide() detaches the frame right away and
 * removes it from the view tree only when its fade-out ends, so isShowing() turns false at once.
 */
package org.telegram.ui.Components;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

/** A short notice shown at the bottom (or the top) of a container; it hides itself after its duration unless sticky. */
public class Bulletin {
    public static final int DURATION_SHORT = 1500;
    public static final int DURATION_LONG = 2750;

    /** Tells how far above the container's bottom bulletins must stay. */
    public interface Delegate {
        int getBottomOffset(int tag);
    }

    /**
     * Keyed by container and held until removeDelegate(); show() looks up its own container here.
     */
    private static final HashMap<ViewGroup, Delegate> delegates = new HashMap<>();
    private static Bulletin visibleBulletin;

    public final ViewGroup container;
    public final View layout;
    public int duration;
    public boolean sticky;
    public boolean hideOnTouch;
    private FrameLayout wrapper;
    /**
     * Kept in a field so that hide() cancels the same Runnable that show() posted.
     */
    private final Runnable hideRunnable = this::hide;

    private Bulletin(ViewGroup container, View layout, int duration) {
        this.container = container;
        this.layout = layout;
        this.duration = duration;
    }

    public static Bulletin makeForLayout(ViewGroup container, View layout, int duration) {
        return new Bulletin(container, layout, duration);
    }

    public static Bulletin makeForFragment(BaseFragment fragment, View layout, int duration) {
        return new Bulletin(containerOf(fragment), layout, duration);
    }

    /**
     * Uses the fragment's view when it is a FrameLayout, otherwise that view's parent if it is a
     * ViewGroup. Otherwise, or for a null fragment, it returns null, and show() then does nothing.
     */
    static ViewGroup containerOf(BaseFragment fragment) {
        if (fragment == null) {
            return null;
        }
        View view = fragment.getFragmentView();
        if (view instanceof FrameLayout) {
            return (FrameLayout) view;
        }
        return view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
    }

    public static void addDelegate(ViewGroup container, Delegate delegate) {
        delegates.put(container, delegate);
    }

    public static void removeDelegate(ViewGroup container) {
        delegates.remove(container);
    }

    public static void hideVisible() {
        if (visibleBulletin != null) {
            visibleBulletin.hide();
        }
    }

    public Bulletin show() {
        return show(false);
    }

    public Bulletin show(boolean top) {
        // A second show() on a bulletin that is already up returns without adding another frame.
        if (container == null || wrapper != null) {
            return this;
        }
        hideVisible();
        visibleBulletin = this;
        wrapper = new FrameLayout(container.getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xe6282e33);
        background.setCornerRadius(AndroidUtilities.dp(10));
        wrapper.setBackground(background);
        // Detaches the layout from any earlier parent, because addView would throw if it still had
        // one.
        AndroidUtilities.removeFromParent(layout);
        wrapper.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (hideOnTouch) {
            wrapper.setOnClickListener(v -> hide());
        }
        Delegate delegate = delegates.get(container);
        int margin = AndroidUtilities.dp(8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                top ? Gravity.TOP : Gravity.BOTTOM);
        // Each side gets 8dp. Only a bottom bulletin gets the delegate's offset: with an offset of
        // 56px, the bottom margin is dp(8)+56.
        params.setMargins(margin, margin, margin, margin + (delegate != null && !top ? delegate.getBottomOffset(0) : 0));
        container.addView(wrapper, params);
        wrapper.setAlpha(0f);
        wrapper.animate().alpha(1f).setDuration(200).start();
        if (!sticky) {
            // A duration of 0 or less falls back to DURATION_SHORT.
            AndroidUtilities.runOnUIThread(hideRunnable, duration > 0 ? duration : DURATION_SHORT);
        }
        return this;
    }

    public void hide() {
        AndroidUtilities.cancelRunOnUIThread(hideRunnable);
        // A newer bulletin may already have taken this slot, so it is cleared only when it still
        // points here.
        if (visibleBulletin == this) {
            visibleBulletin = null;
        }
        if (wrapper != null) {
            FrameLayout shown = wrapper;
            // Cleared before the fade so that isShowing() is false and show() can run again while
            // the old frame is still fading out.
            wrapper = null;
            shown.animate().alpha(0f).setDuration(200).withEndAction(() -> AndroidUtilities.removeFromParent(shown)).start();
        }
    }

    public boolean isShowing() {
        return wrapper != null;
    }
}
