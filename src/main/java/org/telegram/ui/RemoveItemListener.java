package org.telegram.ui;

import org.telegram.ui.ActionBar.AlertDialog;

import app.util.MultiTypeHolder;

/** "Remove" picked in an item's menu; kind 0 removes the item at position from its editable list. */
public class RemoveItemListener implements AlertDialog.OnButtonClickListener {
    public final MultiTypeHolder holder;
    public final int position;
    public final int kind;

    public RemoveItemListener(MultiTypeHolder holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        if (kind == 0) {
            ((EditableListFragment) holder.second).removeItem(position);
        }
    }
}
