/*
 * Lets one object, bound to a CommunityInfoFragment, serve as its window-insets listener, item
 * long-click listener, item action callback and finish listener. Each entry point forwards
 * straight to the fragment or its list, so the handler keeps no state of its own beyond that
 * reference.
 */
package app.community;

import android.view.View;

import java.io.Serializable;

import org.telegram.messenger.FinishListener;
import org.telegram.messenger.Callback5;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.Components.ListItem;

import r0.l1_2;

public final class ProfileEventHandler implements Callback5, ItemLongClickListener, r0.m_2, FinishListener {
    /**
     * The single screen that every callback here acts on.
     */
    public final CommunityInfoFragment fragment;

    public ProfileEventHandler(CommunityInfoFragment communityInfoFragment) {
        this.fragment = communityInfoFragment;
    }

    // Applies the top and bottom window insets as padding of the list
    @Override
    public final l1_2 J0(View view, l1_2 windowInsets) {
        i0.b_2 insets = windowInsets.a.f(519);
        // setPadding replaces the previous values, so each insets dispatch overwrites the last
        // one, and horizontal padding stays 0.
        this.fragment.messageList.setPadding(0, insets.b, 0, insets.d_2);
        return l1_2.b;
    }

    @Override
    public final Boolean onItemLongClick(ListItem listItem, View view, Integer position, Float x, Float y) {
        // The Boolean returned by the fragment's context menu is passed back as this listener's
        // result.
        return CommunityInfoFragment.showContextMenu(this.fragment, listItem, view);
    }

    @Override
    public final void onFinish(boolean value) {
        CommunityInfoFragment communityInfoFragment = this.fragment;
        // The fragment is finished first, then chatInfoClosed is posted with the negated community
        // id (42 becomes -42), null, the chat, and the flag received here.
        communityInfoFragment.finishFragment();
        communityInfoFragment.getNotificationCenter().postNotificationName(NotificationCenter.chatInfoClosed, new Object[]{Long.valueOf(-communityInfoFragment.communityId), null, communityInfoFragment.chat, Boolean.valueOf(value)});
    }

    @Override
    public final void accept(Object item, Object view, Number position, Serializable x, Serializable y) {
        // Only the item is used: it is cast to ListItem and handed to the fragment's menu handler,
        // and the view, position and coordinates are ignored.
        CommunityInfoFragment.handleMenuAction(this.fragment, (ListItem) item);
    }
}
