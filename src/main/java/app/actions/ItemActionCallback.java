package app.actions;

import android.view.View;

import app.community.CommunityFragment;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.ui.Components.ListItem;

/**
 * Long press on a list row; kind 22 opens the chat of a member request in CommunityFragment.
 */
public final class ItemActionCallback implements ItemLongClickListener {
    public final int kind;
    public final Object target;

    public ItemActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Boolean onItemLongClick(ListItem item, View view, Integer position, Float x, Float y) {
        CommunityFragment.onItemClick((CommunityFragment) target, item);
        return Boolean.TRUE;
    }
}
