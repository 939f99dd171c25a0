package app.list;

import android.view.View;

/** A list row by its view (ordered by position on screen). */
public class ListEntry {
    public final View view;

    public ListEntry(View view) {
        this.view = view;
    }
}
