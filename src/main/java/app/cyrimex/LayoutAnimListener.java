/*
 * Responds to selection mode being switched on or off, clearing the helper's selection first each
 * time. On true it saves three values from the page's textSelectionHelper, enters selection mode
 * and refreshes the selection UI. On false it reads and then resets those saved values and the
 * pending touch, leaves selection mode, and posts one follow-up task. The follow-up is
 * FocusScrollRunnable when a touch was pending, VideoSizeTask when a block index was saved, or
 * else LongPressTask2 for a focused RichEditText.
 */
package app.cyrimex;

import android.view.View;

import app.media.VideoSizeTask;
import app.telemetry.ToggleListener;

public final class LayoutAnimListener extends ToggleListener {
    public final InstantPageActivity owner;
    public final EditorCallbacks layoutHelper;

    public LayoutAnimListener(InstantPageActivity o, EditorCallbacks l) {
        owner = o;
        layoutHelper = l;
    }

    @Override
    public void onToggle(boolean v) {
        layoutHelper.clearSelection();
        InstantPageActivity p = owner;
        if (v) {
            // Remember where the selection started so focus can be restored afterwards.
            p.savedBlockIndex = p.textSelectionHelper.B0;
            p.savedSelectionEnd = p.textSelectionHelper.C0;
            p.savedSelectionStart = p.textSelectionHelper.D0;
            InstantPageActivity.setSelectionMode(p, true);
            p.onSelectionStarted();
            p.updateSelectionUi();
        } else {
            // The old values are copied before the reset to -1, -1 and 0 so the posted tasks still
            // get them.
            int oldStart = p.savedBlockIndex;
            int oldEnd = p.savedSelectionEnd;
            int oldMax = p.savedSelectionStart;
            p.savedBlockIndex = -1;
            p.savedSelectionEnd = -1;
            p.savedSelectionStart = 0;
            boolean wasPendingFocus = p.pendingTouchFocus;
            float touchX = p.pendingTouchX;
            float touchY = p.pendingTouchY;
            p.pendingTouchFocus = false;
            InstantPageActivity.setSelectionMode(p, false);
            p.updateSelectionUi();
            // View.post runs the follow-up on a later pass of the message queue, after
            // setSelectionMode and updateSelectionUi have run.
            if (wasPendingFocus) {
                p.post(new FocusScrollRunnable(
                        this, touchX, touchY,
                        oldStart, oldMax, oldEnd));
            } else if (oldStart >= 0) {
                p.post(new VideoSizeTask(
                        this, oldStart, oldMax, oldEnd,
                        2));
            } else {
                // With neither a pending touch nor a saved index, a task is posted only when the
                // focused view is a RichEditText.
                View focused = p.findFocus();
                if (focused instanceof RichEditText) {
                    RichEditText ed =
                            (RichEditText) focused;
                    p.post(new LongPressTask2(ed, 2));
                }
            }
        }
    }
}
