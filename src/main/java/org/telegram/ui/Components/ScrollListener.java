package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MultiTypeAdapter;

import org.telegram.messenger.AndroidUtilities;

/** Kinds 0 and 1: the keyboard goes away once the user starts dragging a media page list. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final MultiTypeAdapter adapter;
    public final int kind;

    public ScrollListener(MultiTypeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        if (newState == 1) {
            AndroidUtilities.hideKeyboard(recyclerView);
        }
    }
}
