package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A search bar of a community sheet; r is its text field. */
public class CommunitySearchBar extends FrameLayout {
    public final EditTextBoldCursor r;

    public CommunitySearchBar(Context context) {
        super(context);
        r = new EditTextBoldCursor(context);
        addView(r);
    }
}
