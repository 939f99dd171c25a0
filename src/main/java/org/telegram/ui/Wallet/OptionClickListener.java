package org.telegram.ui.Wallet;

import android.view.View;

/** Kind 5: the search icon opens the search field, or closes it when open. */
public final class OptionClickListener implements View.OnClickListener {
    public final ExpandableSearchView view;
    public final int kind;

    public OptionClickListener(ExpandableSearchView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.setExpanded(!view.expanded);
    }
}
