package org.telegram.ui.ActionBar;

/** A fragment to present on an ActionBarLayout, and how: c shows it without an animation. */
public class PresentFragmentParams {
    public final BaseFragment a;
    public boolean b;
    public boolean c;

    public PresentFragmentParams(BaseFragment fragment) {
        this.a = fragment;
    }
}
