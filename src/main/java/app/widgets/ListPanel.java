package app.widgets;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list with a placeholder shown while it is empty. */
public class ListPanel extends RecyclerView {
    public View placeholder;

    public ListPanel(Context context) {
        super(context);
    }
}
