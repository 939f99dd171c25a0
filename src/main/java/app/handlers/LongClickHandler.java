/*
 * Long-press listener for list rows. A row whose object is a TLRPC.Chat is passed with the stored
 * fragment to LinkedCommunitiesFragment.onCommunityItemClick, and the press is reported handled.
 * Any other row returns false; kind is stored but not read in onItemLongClick.
 */
package app.handlers;

import android.view.View;

import app.community.LinkedCommunitiesFragment;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.ListItem;

/** Long press on a list row; kind 21 opens a linked chat's dialog in LinkedCommunitiesFragment. */
public final class LongClickHandler implements ItemLongClickListener {
    public final int kind;
    public final LinkedCommunitiesFragment fragment;

    public LongClickHandler(int kind, LinkedCommunitiesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Boolean onItemLongClick(ListItem item, View view, Integer position, Float x, Float y) {
        if (!(item.object instanceof TLRPC.Chat)) {
            // Rows without a chat report the press as not handled.
            return Boolean.FALSE;
        }
        LinkedCommunitiesFragment.onCommunityItemClick(fragment, item);
        return Boolean.TRUE;
    }
}
