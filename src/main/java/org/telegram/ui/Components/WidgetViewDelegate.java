package org.telegram.ui.Components;

import android.content.Context;

/** The widget surface as its controller sees it: the cell showing it ({@link #cell}) and the owner to refresh ({@link #owner}). */
public class WidgetViewDelegate extends WidgetRenderer {
    public final WidgetCell cell;
    public final WidgetCell owner;

    public WidgetViewDelegate(Context context, WidgetCell cell, WidgetCell owner, InputHandler inputHandler) {
        super(context, inputHandler);
        this.cell = cell;
        this.owner = owner;
    }
}
