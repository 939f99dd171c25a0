package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.ListLayoutManager;

/** A page of the chat list with its adapter. */
public class ChatListPage extends FrameLayout {
    public final ListLayoutManager listAdapter;

    public ChatListPage(Context context, ListLayoutManager listAdapter) {
        super(context);
        this.listAdapter = listAdapter;
    }
}
