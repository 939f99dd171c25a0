/*
 * Holds the contact list page of the chooser: the ChatConstants sheet it belongs to, a
 * ContactResolveHost adapter, and the list view with its linear layout manager. These four are
 * fixed in the constructor, while the preview selection stays null until it is assigned.
 */
package app.media;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.ui.Components.RecyclerListView;

/** The contact list page of the chooser: its list, adapter and preview selection. */
public class ContactResolveState {
    public final ChatConstants parent;
    public final ContactResolveHost adapter;
    public final RecyclerListView listView;
    public final LinearLayoutManager layoutManager;
    public ChooserBaseView.Selection selection;

    public ContactResolveState(ChatConstants parent, ContactResolveHost adapter, RecyclerListView listView, LinearLayoutManager layoutManager) {
        this.parent = parent;
        this.adapter = adapter;
        this.listView = listView;
        this.layoutManager = layoutManager;
    }
}
