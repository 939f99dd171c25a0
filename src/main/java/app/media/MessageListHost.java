package app.media;

import android.view.View;

import org.telegram.ui.Components.RecyclerListView;

/** A message list screen; scrollPending is set while a programmatic scroll runs. */
public abstract class MessageListHost {
    public RecyclerListView listView;
    public View fragmentView;
    public boolean scrollPending;

    public abstract void onListScrolled();
}
