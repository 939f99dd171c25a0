package org.telegram.ui;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Tap on an empty page of a pager; kind 25 closes the keyboard so the page is seen whole. */
public class HeaderClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;

    public HeaderClickListener(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 25) {
            AndroidUtilities.hideKeyboard(view.getRootView().findFocus());
        }
    }
}
