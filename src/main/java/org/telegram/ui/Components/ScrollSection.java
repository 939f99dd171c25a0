package org.telegram.ui.Components;

import android.content.Context;

/** A list page that can switch to its search adapter. */
public class ScrollSection extends ListPanel {
    public StickerAdapter searchAdapter;
    public boolean searchMode;
    public boolean scrolling;

    public ScrollSection(SectionPanel panel, Context context, int index) {
        super(panel, context, index);
    }

    @Override
    protected int scrollKind() {
        return 24;
    }
}
