package app.stories;

import android.view.View;

/** Holds the view that draws a profile's story circles while they animate between places. */
public final class StoriesViewHolder {
    public final View view;

    public StoriesViewHolder(View view) {
        this.view = view;
    }
}
