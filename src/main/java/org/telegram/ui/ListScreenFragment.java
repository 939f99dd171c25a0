package org.telegram.ui;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

/** A list screen; a0 brings a row (anchor) into view and opens its menu. */
public class ListScreenFragment extends BaseFragment {
    public void a0(View anchor, boolean animated) {
        if (anchor == null) {
            return;
        }
        anchor.requestRectangleOnScreen(new android.graphics.Rect(0, 0, anchor.getWidth(), anchor.getHeight()), !animated);
        AndroidUtilities.runOnUIThread(anchor::performLongClick, animated ? 200 : 0);
    }
}
