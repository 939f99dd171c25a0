/*
 * Forwards a click to the holder's listener: kind 0 calls onAccept with the item's label, or with
 * an empty string when item is null; any other kind calls onSelect with the label.
 */
package app.handlers;

import app.dispatch.SearchResultItem;

import android.view.View;

/**
 * OnClickListener dispatching to ResultItemHolder.onAccept/onSelect. kind selects which method.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ResultItemHolder owner;

    public ClickHandler(ResultItemHolder t, int i) { kind = i; owner = t; }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            ConnectionListener l = owner.listener;
            SearchResultItem item = owner.item;
            l.onAccept(item == null ? "" : item.label);
        } else {
            owner.listener.onSelect(owner.item.label);
        }
    }
}
