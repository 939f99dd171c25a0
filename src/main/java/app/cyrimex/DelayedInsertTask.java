/*
 * Runnable that adds one media entry to the page at a later time. It builds a MessageInfo from the
 * values captured in the constructor. If the row holds a group block, the entry joins that group;
 * otherwise it is added as a separate item.
 */
package app.cyrimex;

import org.telegram.messenger.MessageInfo;

public final class DelayedInsertTask implements Runnable {
    public final InstantPageActivity editor;
    public final int type;
    public final String path;
    public final boolean includeValue;
    public final int value;
    public final int width;
    public final int height;
    public final int extraX;
    public final int extraY;
    public final PageItem row;

    public DelayedInsertTask(InstantPageActivity pageEditorFragment, int type, String path, boolean includeValue, int value, int width, int height, int extraX, int extraY, PageItem pageItem) {
        this.editor = pageEditorFragment;
        this.type = type;
        this.path = path;
        this.includeValue = includeValue;
        this.value = value;
        this.width = width;
        this.height = height;
        this.extraX = extraX;
        this.extraY = extraY;
        this.row = pageItem;
    }

    @Override
    public final void run() {
        // value is passed on only when includeValue is set; otherwise 0 goes in, whatever value
        // holds.
        int n = this.includeValue ? this.value : 0;
        MessageInfo messageInfo = new MessageInfo(this.type, this.path, n, this.includeValue, this.width, this.height);
        messageInfo.extraX = this.extraX;
        messageInfo.extraY = this.extraY;
        InstantPageActivity pageEditorFragment = this.editor;
        PageItem pageItem = this.row;
        // A null row, or a row whose block is not a group, falls through to addItem.
        if (pageItem != null && InstantPageActivity.isGroupBlock(pageItem.block)) {
            pageEditorFragment.addToGroup(pageItem, messageInfo);
        } else {
            pageEditorFragment.addItem(messageInfo);
        }
    }
}
