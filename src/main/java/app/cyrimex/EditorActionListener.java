/*
 * Reacts to callbacks from a BlockEditor. Action 0 copies the edited text into the block. Any
 * other action rebuilds the editor. Both paths then tell the owning InstantPageActivity that its
 * blocks changed.
 */
package app.cyrimex;

import org.telegram.ui.Components.vs;

public final class EditorActionListener implements vs {
    public final int action;
    public final BlockEditor editor;

    public EditorActionListener(BlockEditor blockEditor, int i) {
        this.action = i;
        this.editor = blockEditor;
    }

    @Override
    public final void H() {
        int i = this.action;
        BlockEditor blockEditor = this.editor;
        switch (i) {
            case 0:
                // While ignoreChanges is set, text callbacks are dropped, so the block is not
                // overwritten.
                if (blockEditor.ignoreChanges) {
                    return;
                }
                if (blockEditor.item != null) {
                    // saveState runs before the block text is replaced, so the state it records is
                    // the one from before this edit.
                    blockEditor.saveState();
                    BlockEditor.setText(blockEditor.item.block, blockEditor.textField.getText());
                    Sentinel handler = blockEditor.host;
                    if (handler != null) {
                        // The host is cast to BlockSpacingHandler to reach its page. A host of any
                        // other Sentinel type would throw ClassCastException here.
                        InstantPageActivity.onBlocksChanged(((BlockSpacingHandler) handler).page);
                        return;
                    }
                    return;
                }
                return;
            default:
                // With no bound item there is nothing to rebuild, and no change is reported.
                if (blockEditor.item == null) {
                    return;
                }
                blockEditor.rebuild();
                Sentinel delegate = blockEditor.host;
                if (delegate != null) {
                    InstantPageActivity.onBlocksChanged(((BlockSpacingHandler) delegate).page);
                    return;
                }
                return;
        }
    }
}
