/*
 * A SectionPanel list page that differs from ListPanel only in the scroll kind it reports.
 */
package org.telegram.ui.Components;

import android.content.Context;

/** A list page of a SectionPanel. */
public class ZoomPanel extends ListPanel {
    public ZoomPanel(SectionPanel panel, Context context, int index) {
        super(panel, context, index);
    }

    @Override
    protected int scrollKind() {
        return 27;
    }
}
