/*
 * Creates a nested ActionBarLayout inside a plain FrameLayout and presents initialFragment in it
 * when one is set. The current fragment is read from that inner stack.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

/** Screen that hosts its own stack of fragments; the top one is the current fragment. */
public class ContainerFragment extends BaseFragment {
    public ActionBarLayout innerLayout;
    public BaseFragment initialFragment;

    @Override
    public View createView(Context context) {
        innerLayout = new ActionBarLayout(context, false);
        if (initialFragment != null) {
            innerLayout.presentFragment(initialFragment);
        }
        FrameLayout layout = new FrameLayout(context);
        layout.addView(innerLayout);
        fragmentView = layout;
        return layout;
    }

    public BaseFragment getCurrentFragment() {
        // Before createView runs, innerLayout is null, so initialFragment is returned instead.
        return innerLayout != null ? innerLayout.getLastFragment() : initialFragment;
    }
}
