package app.stickers;

import app.cyrimex.EditHistory;

/** Kind 13: restores the selection recorded with an undo step after the editor was rebuilt. */
public final class StickerSetTask implements Runnable {
    public final int kind;
    public final Object editor;
    public final Object selection;

    public StickerSetTask(int kind, Object editor, Object selection) {
        this.kind = kind;
        this.editor = editor;
        this.selection = selection;
    }

    @Override
    public void run() {
        EditHistory.restoreSelection(editor, selection);
    }
}
