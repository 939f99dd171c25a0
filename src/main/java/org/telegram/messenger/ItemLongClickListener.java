package org.telegram.messenger;

import android.view.View;

import org.telegram.ui.Components.ListItem;

/** A list's item long press: true when it was handled. */
public interface ItemLongClickListener {
    Boolean onItemLongClick(ListItem item, View view, Integer position, Float x, Float y);
}
