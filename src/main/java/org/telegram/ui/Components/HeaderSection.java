/*
 * A ListPanel page bound to a SectionPanel at a given index; it only overrides scrollKind to
 * report its own value.
 */
package org.telegram.ui.Components;

import android.content.Context;

/** A list page of a SectionPanel. */
public class HeaderSection extends ListPanel {
    public HeaderSection(SectionPanel panel, Context context, int index) {
        super(panel, context, index);
    }

    @Override
    protected int scrollKind() {
        return 22;
    }
}
