package dispatch;

import app.cyrimex.BlockSpacingHandler;
import app.cyrimex.PageEditInputHandler;
import app.cyrimex.PageItem;

/**
 * Kind 14: after the typed text is in place, turns the block into the detected type (level 6 is
 * a quote, from "> " typed into a paragraph).
 */
public final class DeferredCallback implements Runnable {
    public final PageEditInputHandler handler;
    public final PageItem item;
    public final int level;
    public final int kind;

    public DeferredCallback(PageEditInputHandler handler, PageItem item, int level, int kind) {
        this.handler = handler;
        this.item = item;
        this.level = level;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (handler.editor.host != null) {
            ((BlockSpacingHandler) handler.editor.host).handleAction(item, level);
        }
    }
}
