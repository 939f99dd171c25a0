/*
 * Runs one of two cleanups on a MarkdownRenderer. Mode 0 closes the renderer's HighlighterHandle
 * when one is set, and any other mode calls flush().
 */
package app.spans;

public final class CleanupTask implements Runnable {

    public final int mode;
    public final MarkdownRenderer owner;

    public CleanupTask(MarkdownRenderer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                HighlighterHandle handle = this.owner.handle;
                if (handle != null) {
                    handle.close();
                }
                break;
            }
            default: {
                this.owner.flush();
                break;
            }
        }
    }
}
