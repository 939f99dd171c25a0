package org.telegram.ui.Components;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** A smooth scroll of a ModeLayoutManager list to position a, by the shortest way. */
public class om extends LinearSmoothScroller {
    public final gy layoutManager;

    public om(gy layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }
}
