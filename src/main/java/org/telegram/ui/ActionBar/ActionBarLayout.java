/*
 * Keeps an ordered stack of fragments and shows only the top one, putting its view and, when
 * wanted, its action bar into containerView, with overlayContainerView stacked above.
 * presentFragment, closeFragment and back handling drive each fragment's lifecycle in one fixed
 * order: set the parent, create, pause the old top, show, resume, then report the transition end
 * and full visibility, with no animation in between. resumedFragment ties resume and pause
 * together, so the activity's onResume does not resume a fragment twice. Activity results and
 * permission results go only to the top fragment.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Stack of BaseFragments; shows the last one with its action bar on top. */
public class ActionBarLayout extends FrameLayout {
    public final Activity activity;
    public final boolean main;
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    public final FrameLayout containerView;
    public final FrameLayout overlayContainerView;
    public boolean transitionAnimationInProgress;
    public View overlayView;
    public boolean inPreviewMode;
    public boolean previewAnimating;
    /** The shadow drawn at the edge of a fragment that slides over another. */
    public static android.graphics.drawable.Drawable layerShadowDrawable = new android.graphics.drawable.GradientDrawable(
            android.graphics.drawable.GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x29000000, 0});
    /** The window's system bar insets, as shown and as if shown, and the insets they came from. */
    public android.graphics.Rect insets = new android.graphics.Rect();
    public android.graphics.Rect stableInsets = new android.graphics.Rect();
    public app.view.LineBuilder lastInsets;
    /** The fragment resumed last and not paused since: the layout's own resume does not resume it again. */
    private BaseFragment resumedFragment;

    public ActionBarLayout(Context context, boolean main) {
        super(context);
        // The context must be an Activity, because any other context fails this cast.
        this.activity = (Activity) context;
        this.main = main;
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayContainerView = new FrameLayout(context);
        // Added second, the overlay container draws above the fragment container.
        addView(overlayContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hands the window insets on to a child. */
    public void applyInsets(View child, app.view.LineBuilder windowInsets) {
        if (windowInsets != null && windowInsets.platformInsets != null) {
            child.dispatchApplyWindowInsets(windowInsets.platformInsets);
        }
    }

    public List<BaseFragment> getFragmentStack() {
        return fragmentsStack;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public ViewGroup getView() {
        return this;
    }

    public FrameLayout getOverlayContainerView() {
        return overlayContainerView;
    }

    public boolean isTransitionRunning() {
        return transitionAnimationInProgress;
    }

    /**
     * Replaces the stack's content without calling any lifecycle method and without showing the
     * new top.
     */
    public void setFragmentStack(List<BaseFragment> stack) {
        fragmentsStack.clear();
        fragmentsStack.addAll(stack);
    }

    public boolean presentFragment(PresentFragmentParams params) {
        // Passes params.a and params.b on as the fragment and the removeLast flag.
        return presentFragment(params.a, params.b);
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        // A null fragment, or one already in the stack, is refused before any lifecycle call.
        if (fragment == null || fragmentsStack.contains(fragment)) {
            return false;
        }
        // The parent layout is set before onFragmentCreate so the fragment can reach it there, and
        // it is cleared again when creation is refused.
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            fragment.setParentLayout(null);
            return false;
        }
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onPause();
            // With removeLast the old top is destroyed instead of being kept under the new one;
            // e.g. a stack A, B presenting C this way ends as A, C.
            if (removeLast) {
                fragmentsStack.remove(previous);
                destroy(previous);
            }
        }
        fragmentsStack.add(fragment);
        showFragment(fragment);
        resume(fragment);
        fragment.onTransitionAnimationEnd(true, false);
        fragment.onBecomeFullyVisible();
        return true;
    }

    public void removeFragmentFromStack(BaseFragment fragment) {
        // The top fragment goes through closeFragment so that the one below is shown; a lower one
        // was never on screen or resumed, so it is only removed and destroyed.
        if (fragment == getLastFragment()) {
            closeFragment(fragment);
        } else if (fragmentsStack.remove(fragment)) {
            destroy(fragment);
        }
    }

    /** Closes the fragment; when it was on top the one below is shown and resumed. */
    public void closeFragment(BaseFragment fragment) {
        // Whether the fragment was on top must be read before the removal changes what
        // getLastFragment returns.
        boolean last = fragment == getLastFragment();
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        if (last) {
            // Only the top fragment is resumed, so only it needs a pause.
            fragment.onPause();
        }
        destroy(fragment);
        BaseFragment current = getLastFragment();
        if (last && current != null) {
            showFragment(current);
            resume(current);
            current.onTransitionAnimationEnd(true, true);
            current.onBecomeFullyVisible();
        } else if (last) {
            // With the stack now empty nothing is left to show, so the old views are dropped.
            containerView.removeAllViews();
        }
    }

    /** Closes the top fragment. */
    public void H() {
        // Unlike onBackPressed, this also closes the last fragment and leaves the container empty.
        BaseFragment last = getLastFragment();
        if (last != null) {
            closeFragment(last);
        }
    }

    /** Back: the top fragment may keep it; otherwise it is closed. False when nothing is left to close. */
    public boolean onBackPressed() {
        BaseFragment last = getLastFragment();
        if (last == null) {
            return false;
        }
        // A fragment that returns false keeps the back press, and nothing closes.
        if (!last.onBackPressed()) {
            return true;
        }
        // The last fragment is kept, and false tells the caller to handle back itself; e.g. with
        // two fragments the top one closes and true is returned, while with one nothing closes and
        // false is returned.
        if (fragmentsStack.size() <= 1) {
            return false;
        }
        closeFragment(last);
        return true;
    }

    /** Resumes the top fragment, unless it is resumed already (e.g. presented while the activity started). */
    public void onResume() {
        BaseFragment last = getLastFragment();
        if (last != null && last != resumedFragment) {
            resume(last);
        }
    }

    private void resume(BaseFragment fragment) {
        resumedFragment = fragment;
        fragment.onResume();
    }

    public void onPause() {
        // Clearing it lets the next onResume resume the top fragment again.
        resumedFragment = null;
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        }
    }

    private void destroy(BaseFragment fragment) {
        fragment.onFragmentDestroy();
        fragment.clearViews();
        fragment.setParentLayout(null);
    }

    private void showFragment(BaseFragment fragment) {
        // Only one fragment's views are in the container at a time.
        containerView.removeAllViews();
        View view = fragment.fragmentView;
        if (view == null) {
            // The view is created once and cached in fragmentView, so showing the fragment again
            // reuses it; a null result leaves fragmentView null, so the next show tries again.
            view = fragment.createView(activity);
            fragment.fragmentView = view;
        }
        if (view != null) {
            // A view can have only one parent, so it is detached from any earlier one before it is
            // added.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            containerView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        ActionBar bar = fragment.actionBar;
        if (bar != null && bar.getAddToContainer()) {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            if (view != null) {
                // The cast holds because the view was just added with FrameLayout LayoutParams.
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                // Measured with no limits, the bar reports its natural height, which becomes the
                // content's top margin so the content starts below the bar; e.g. a 56dp bar gives
                // a 56dp margin.
                bar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                params.topMargin = bar.getMeasuredHeight();
            }
            // Added after the content, the bar draws above it.
            containerView.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
