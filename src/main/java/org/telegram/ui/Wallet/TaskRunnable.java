/*
 * Runnable that either posts itself to the UI thread or updates a tab layout's text colors. Action
 * 0 posts a new task with action 1, and any other action calls updateTextColors on the thread that
 * runs it.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final SegmentedTabLayout tabLayout;

    public TaskRunnable(SegmentedTabLayout lazyNote, int action) {
        this.action = action;
        this.tabLayout = lazyNote;
    }

    @Override
    public final void run() {
       int i = action;
        SegmentedTabLayout layout = this.tabLayout;
        switch (i) {
            case 0:
                // Posts the text color update to the UI thread
                AndroidUtilities.runOnUIThread(new TaskRunnable(layout, 1));
                break;
            default:
                layout.updateTextColors();
                return;
        }
    }
}
