package org.telegram.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;

/** Scroll of a section page; kind 0 (message list) and 1 (preview) close the keyboard while dragging. */
public class SpacingDecoration extends RecyclerView.OnScrollListener {
    public final int kind;

    public SpacingDecoration(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AndroidUtilities.hideKeyboard(recyclerView.findFocus());
        }
    }
}
