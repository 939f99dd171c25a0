/*
 * A bottom sheet whose content is a single chat list. A scroll listener keeps scrollOffset in step
 * with the list through updateOnScroll(), and updateLayout() puts the sheet back in place and
 * redraws it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A sheet with a list of chats that loads more as it is scrolled. */
public class ChatListPanel extends BottomSheet {
    public final ChatRecyclerView listView;
    public final LinearLayoutManager layoutManager;
    public boolean searching;
    public boolean hasHeader;
    public int scrollOffset;
    public int backgroundPaddingTop;

    public ChatListPanel(Context context, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        listView = new ChatRecyclerView(context, resourcesProvider);
        layoutManager = new LinearLayoutManager(1, false);
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, 19));
        setCustomView(listView);
    }

    /** Keeps scrollOffset at the top of the first row, never below the list's top padding. */
    public static void updateOnScroll(ChatListPanel panel) {
        // With no children there is no first row, and the offset falls back to the padding alone.
        View first = panel.listView.getChildCount() > 0 ? panel.listView.getChildAt(0) : null;
        int top = first != null && androidx.recyclerview.widget.RecyclerView.R(first) == 0 ? first.getTop() : 0;
        // A row scrolled above the top counts as 0. A first child at top 40 with 12 of padding
        // gives 52; one at -30 gives 12. A first child for which R() is not 0 also counts as 0.
        panel.scrollOffset = Math.max(0, top) + panel.backgroundPaddingTop;
    }

    public void updateLayout() {
        // Resets any translation of the sheet before the container redraws.
        sheetView.setTranslationY(0);
        containerView.invalidate();
    }
}
