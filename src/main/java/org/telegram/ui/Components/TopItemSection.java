package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** A list page with a view pinned over its first row. */
public class TopItemSection extends ListPanel {
    public View topView;

    public TopItemSection(SectionPanel panel, Context context, int index) {
        super(panel, context, index);
    }

    /** Top of the first row, or 0 when the first row is scrolled away. */
    public int getCurrentItemTop() {
        View first = listView.getChildCount() > 0 ? listView.getChildAt(0) : null;
        return first != null && androidx.recyclerview.widget.RecyclerView.R(first) == 0 ? first.getTop() : 0;
    }

    @Override
    protected int scrollKind() {
        return 25;
    }
}
