package app.stickers;

import app.cyrimex.InstantPageActivity;
import app.cyrimex.SelectionState;

/** Kind 13: restores the selection recorded with an undo step after the editor was rebuilt. */
public final class StickerSetTask implements Runnable {
    public final int kind;
    public final InstantPageActivity editor;
    public final SelectionState selection;

    public StickerSetTask(int kind, InstantPageActivity editor, SelectionState selection) {
        this.kind = kind;
        this.editor = editor;
        this.selection = selection;
    }

    @Override
    public void run() {
        editor.restoreSelection(selection);
    }
}
