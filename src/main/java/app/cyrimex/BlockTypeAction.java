/*
 * Applies a block type menu choice: a non-paragraph block is rebuilt as a paragraph from its rich
 * text, then level, depth and expanded encode the kind. The edit sits between two history commits,
 * after which the page refreshes, focuses the item and reports the change.
 */
package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/**
 * An entry of the block type menu: 5 plain paragraph, 6 bulleted entry, 7 numbered entry,
 * 8 to-do entry. A paragraph becomes a list entry at level 1; other blocks become paragraphs.
 */
public final class BlockTypeAction implements Runnable {
    public final EditorFragment fragment;
    public final PageItem item;
    public final int kind;

    public BlockTypeAction(EditorFragment fragment, PageItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        InstantPageActivity page = fragment.pageView;
        if (fragment.optionsMenu != null) {
            fragment.optionsMenu.dismiss();
            fragment.optionsMenu = null;
        }
        // Null items and atomic blocks are left as they are, though the menu has already been
        // closed.
        if (item == null || InstantPageActivity.isAtomicBlock(item)) return;
        page.editHistory.commitNow();
        if (!(item.block instanceof TL_iv.pageBlockParagraph)) {
            TL_iv.pageBlockParagraph paragraph = InstantPageActivity.paragraph(BlockEditor.getRichText(item.block));
            item.block = paragraph;
        }
        if (kind == 5) {
            item.level = 0;
            item.depth = 0;
            item.expanded = false;
        } else {
            // An existing deeper level is kept: level 3 stays 3 and level 0 becomes 1; only kind 7
            // gets depth 1 and only kind 8 is expanded.
            item.level = Math.max(1, item.level);
            item.depth = kind == 7 ? 1 : 0;
            item.expanded = kind == 8;
        }
        page.refreshItems();
        page.editHistory.forceCommit();
        page.focusItem(item);
        page.editorCallbacks.onContentChanged();
    }
}
