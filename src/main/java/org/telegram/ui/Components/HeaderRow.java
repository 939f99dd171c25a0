package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A page header whose second line (D0, a hint or counter) can be hidden on its own. */
public class HeaderRow extends LinearLayout {
    public final View title;
    public final View D0;

    public HeaderRow(Context context, View title, View hint) {
        super(context);
        setOrientation(VERTICAL);
        this.title = title;
        this.D0 = hint;
        addView(title);
        addView(hint);
    }
}
