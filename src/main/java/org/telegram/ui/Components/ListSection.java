/*
 * A ListPanel whose list scrolling goes to ScrollDispatcher case 23 instead of the base page's
 * case.
 */
package org.telegram.ui.Components;

import android.content.Context;

/** A list page of a SectionPanel. */
public class ListSection extends ListPanel {
    public ListSection(SectionPanel panel, Context context, int index) {
        super(panel, context, index);
    }

    @Override
    protected int scrollKind() {
        return 23;
    }
}
