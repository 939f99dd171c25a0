package org.telegram.ui.Components;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** A smooth scroll of a ModeLayoutManager list to position a, by the shortest way. */
public class NearestSmoothScroller extends LinearSmoothScroller {
    public final ListViewLayoutManager layoutManager;

    public NearestSmoothScroller(ListViewLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }
}
