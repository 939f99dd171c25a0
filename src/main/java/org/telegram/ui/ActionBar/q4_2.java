package org.telegram.ui.ActionBar;

/** A fragment to present on an ActionBarLayout, and how: c shows it without an animation. */
public class q4_2 {
    public final BaseFragment a;
    public boolean b;
    public boolean c;

    public q4_2(BaseFragment fragment) {
        this.a = fragment;
    }
}
