package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.BaseFragment;

/** A sheet that applies one action to several items of its fragment. */
public class BulkActionSheet extends BottomSheet {
    public final BaseFragment fragment;

    public BulkActionSheet(BaseFragment fragment) {
        super(fragment.getCurrentAccount(), fragment.getParentActivity(), fragment.getResourceProvider(), false);
        this.fragment = fragment;
    }
}
