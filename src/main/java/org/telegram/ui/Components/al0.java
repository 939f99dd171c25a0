package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;

/** A speed limit notice; its fragment (R) opens the premium preview. */
public class al0 {
    public final BaseFragment R;

    public al0(BaseFragment fragment) {
        R = fragment;
    }
}
