package org.telegram.ui;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Tap on an empty page of a pager; kind 11 closes the keyboard so the page is seen whole. */
public class FooterClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;

    public FooterClickListener(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 11) {
            AndroidUtilities.hideKeyboard(view.getRootView().findFocus());
        }
    }
}
