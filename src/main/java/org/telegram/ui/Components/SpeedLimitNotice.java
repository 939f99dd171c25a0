package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;

/** A speed limit notice; its fragment (R) opens the premium preview. */
public class SpeedLimitNotice {
    public final BaseFragment R;

    public SpeedLimitNotice(BaseFragment fragment) {
        R = fragment;
    }
}
