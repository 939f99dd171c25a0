package org.telegram.ui.Components;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A page with a list of messages, kept clear of the insets above and below it. */
public class MessageListLayout extends FrameLayout {
    public final RecyclerListView recycler;
    public final Object chat;
    public Object uiCallback;

    public MessageListLayout(ViewGroup parent, Object chat) {
        this(parent.getContext(), chat);
    }

    public MessageListLayout(Context context, Object chat) {
        super(context);
        this.chat = chat;
        recycler = new RecyclerListView(context, null);
        recycler.setLayoutManager(new LinearLayoutManager(1, false));
        addView(recycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Pads the list by the insets; animated moves the rows with the change. */
    public void layout(int top, int bottom, boolean animated) {
        int dy = top - recycler.getPaddingTop();
        recycler.setPadding(recycler.getPaddingLeft(), top, recycler.getPaddingRight(), bottom);
        if (animated && dy != 0) {
            recycler.setTranslationY(-dy);
            recycler.animate().translationY(0).setDuration(200).start();
        }
    }

    public void setUiCallback(Object callback) {
        uiCallback = callback;
    }
}
