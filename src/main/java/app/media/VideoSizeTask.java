/*
 * A Runnable that keeps a block index and selection bounds. When run, it hands them, together with
 * its listener's owner, to InstantPageActivity.restoreFocus. The values are captured at
 * construction, so later selection changes do not affect what is restored.
 */
package app.media;

import app.cyrimex.InstantPageActivity;
import app.cyrimex.LayoutAnimListener;

/** Kind 2: gives focus back to the saved block and selection after selection mode ends. */
public final class VideoSizeTask implements Runnable {
    public final LayoutAnimListener owner;
    public final int blockIndex;
    public final int selectionStart;
    public final int selectionEnd;
    public final int kind;

    public VideoSizeTask(LayoutAnimListener owner, int blockIndex, int selectionStart, int selectionEnd, int kind) {
        this.owner = owner;
        this.blockIndex = blockIndex;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.kind = kind;
    }

    @Override
    public void run() {
        InstantPageActivity.restoreFocus(owner.owner, blockIndex, selectionStart, selectionEnd);
    }
}
