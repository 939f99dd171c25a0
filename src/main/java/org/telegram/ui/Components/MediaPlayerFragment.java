/*
 * Builds a vertical list whose adapter shows each entry of savedItems as padded plain text via
 * String.valueOf, and the list becomes the fragment's view. The adapter reads savedItems directly,
 * so changes to it appear only after the adapter is notified.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SavedMusicAdapter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** The saved music of the account as a list. */
public class MediaPlayerFragment extends BaseFragment {
    public SavedMusicAdapter savedMusicAdapter;
    public final ArrayList<Object> savedItems = new ArrayList<>();
    public final SelectionAdapter listAdapter = new SelectionAdapter() {
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Returning false for every holder means no row reacts as selectable.
            return false;
        }

        @Override
        public int b() {
            return savedItems.size();
        }

        @Override
        public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
            // The text color is resolved from the fragment's theme when each view is created.
            view.setTextColor(getThemedColor(Theme.key_primaryText));
            return new ListViewHolder(view);
        }

        @Override
        public void t(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.a).setText(String.valueOf(savedItems.get(position)));
        }
    };

    @Override
    public View createView(Context context) {
        RecyclerListView listView = new RecyclerListView(context, getResourceProvider());
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal, unreversed
        // order.
        listView.setLayoutManager(new LinearLayoutManager(1, false));
        listView.setAdapter(listAdapter);
        fragmentView = listView;
        return listView;
    }
}
