package org.telegram.ui.Components;

import android.view.View;

import org.telegram.ui.MediaFragment;

/** Kind 19: a tapped row of a media page opens in its media screen. */
public class SearchClickListener implements RecyclerListView.OnItemClickListener {
    public final MediaFragment fragment;
    public final int kind;

    public SearchClickListener(MediaFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.openItem(view, position);
    }
}
