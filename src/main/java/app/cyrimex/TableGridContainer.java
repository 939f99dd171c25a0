package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds the grid of a table block inside its horizontal scroll view. */
public final class TableGridContainer extends FrameLayout {
    public final PageBlockSet table;

    public TableGridContainer(PageBlockSet table, Context context) {
        super(context);
        this.table = table;
        setClipChildren(false);
    }
}
