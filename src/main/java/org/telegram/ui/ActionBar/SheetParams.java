package org.telegram.ui.ActionBar;

/** How BaseFragment.showAsSheet shows a fragment. */
public class SheetParams {
    public boolean expanded;
    public Runnable onDismiss;
}
