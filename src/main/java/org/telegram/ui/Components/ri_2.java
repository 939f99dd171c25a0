package org.telegram.ui.Components;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** A smooth scroll of a ModeLayoutManager list to position a; the target row lands at the bottom. */
public class ri_2 extends LinearSmoothScroller {
    public final gy layoutManager;

    public ri_2(gy layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public int p() {
        return 1;
    }
}
