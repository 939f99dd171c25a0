package org.telegram.ui.Cells;

import android.content.Context;

/** A service message row (a date, a join, a pinned notice), with the reactions under it. */
public class ActionCell extends BaseMessageCell {
    public final ReactionsRow session = new ReactionsRow();

    public ActionCell(Context context) {
        super(context);
    }
}
