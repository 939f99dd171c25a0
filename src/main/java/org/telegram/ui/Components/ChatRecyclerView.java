/*
 * A RecyclerListView subclass that adds nothing: its constructor passes the context and theme
 * resources provider straight to the parent.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The list of a ChatListPanel. */
public class ChatRecyclerView extends RecyclerListView {
    public ChatRecyclerView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
