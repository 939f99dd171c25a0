package org.telegram.ui.Components;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** A smooth scroll of a ModeLayoutManager list to position a; the target row lands at the bottom. */
public class BottomSmoothScroller extends LinearSmoothScroller {
    public final ListViewLayoutManager layoutManager;

    public BottomSmoothScroller(ListViewLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public int p() {
        return 1;
    }
}
