package app.dispatch;

import android.content.Context;

import org.telegram.ui.Components.RecyclerListView;

/**
 * A list placed inside another scrolling screen.
 */
public class EmbeddedListView extends RecyclerListView {
    public EmbeddedListView(Context context) {
        super(context, null);
    }
}
