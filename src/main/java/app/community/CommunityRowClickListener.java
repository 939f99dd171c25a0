/*
 * Handles taps, long presses and window insets for the rows of a CommunityDialog, with
 * callbackType choosing how taps behave. J0 stores two inset sets on the dialog and pads its
 * content view. accept sends taps either to selection handling or, for type 3, to the main
 * handler, which toggles the community option, opens the requests page or opens the tapped chat or
 * user. onItemLongClick offers a removal menu when a permission check passes. All paths work on
 * the dialog's shared fields, such as currentAccount, communityId, pager and firstPage.
 */
package app.community;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.io.Serializable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Callback5;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.DialogTopic;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.CheckSwitchCell;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.JoinChatSheet;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.TopicsListFragment;
import org.telegram.ui.ChatFragment;

import r0.l1_2;
import r0.m_2;

import app.navigation.TopicNavigation;
import app.util.InterpolatorUtils;

import ru.koddela.telegram.demo.R;

public final class CommunityRowClickListener implements Callback5, m_2, ItemLongClickListener {
    public final CommunityDialog fragment;
    public final int callbackType;

    public CommunityRowClickListener(CommunityDialog communityDialog, int type) {
        callbackType = type;
        fragment = communityDialog;
    }

    @Override
    public l1_2 J0(View view, l1_2 insets) {

        var wi = insets.a;

        // 527 includes the IME inset type, 519 does not
        fragment.insetsWithIme = wi.f(527);
        // systemBarInsets is later used by CommunityNavigationTask as the scroll offset when a
        // search is closed.
        fragment.systemBarInsets = wi.f(519);

        fragment.contentView.j(fragment.insetsWithIme.b + AndroidUtilities.dp(56), fragment.insetsWithIme.d_2, false);
        fragment.rootLayout.invalidate();

        return l1_2.b;
    }

    @Override
    public void accept(Object arg1, Object arg2, Number arg3, Serializable arg4, Serializable arg5) {

        // The five arguments are, in order, the item, its view, its position and the long-press x
        // and y. The casts throw ClassCastException if a caller passes other types.
        switch (callbackType) {
            case 0:
                var item_0 = (ListItem) arg1;
                var view_0 = (View) arg2;
                var position_0 = (Integer) arg3;
                var longPressX_0 = (Float) arg4;
                var longPressY_0 = (Float) arg5;

                // Types 0 and 2 only toggle the tapped item's selection.
                fragment.toggleSelection(item_0);
                break;

            case 2:

                var item = (ListItem) arg1;
                var view = (View) arg2;
                var position = (Integer) arg3;
                var longPressX = (Float) arg4;
                var longPressY = (Float) arg5;

                fragment.toggleSelection(item);
                break;

            case 3:
                var items___ = (ListItem) arg1;
                var view___ = (View) arg2;
                var position___ = (Integer) arg3;
                var longPressX___ = (Float) arg4;
                var longPressY___ = (Float) arg5;

                final var parentFragment = fragment.parentFragment;

                // If handleSelectionClick reports the tap as consumed, nothing else runs.
                // Otherwise the item id and the row object decide the action.
                if (fragment.handleSelectionClick(items___)) break;

                // Id 101 is the community switch row built by CommunityRowsBuilder type 4. The
                // flag is flipped and passed to f5 with the community id. If the tapped view is a
                // CheckSwitchCell its checkbox is animated in place; otherwise the first page's
                // adapter is refreshed.
                if (items___.id == 101) {

                    fragment.optionEnabled = !fragment.optionEnabled;

                    AccountManager.getInstance(fragment.currentAccount).f5(fragment.communityId, fragment.optionEnabled);

                    if (view___ instanceof CheckSwitchCell) {
                        var cell = (CheckSwitchCell) view___;
                        cell.getCheckBox().c(fragment.optionEnabled, true);
                    }
                    else fragment.firstPage.recycler.adapter.update(false);

                    break;
                }
                else if (items___.id == 100) {

                    // Id 100 is the pending-requests summary row. It moves the pager to page 1 and
                    // calls load on the requests controller.
                    fragment.pager.switchToPage(1);
                    fragment.requestsController.load();

                    break;
                }

                TLRPC.Chat chat = null;
                boolean isChannel = false;
                long dialogId;

                // Chats give negative dialog ids and users positive ones, which matches the
                // user_id and chat_id split below. Any other row object ends the handler.
                if (items___.object instanceof TLRPC.Chat) {

                    chat = (TLRPC.Chat) items___.object;
                    isChannel = ChatObject.V(chat);
                    dialogId = -chat.id;
                }
                else if (items___.object instanceof TLRPC.User) {

                    dialogId = ((TLRPC.User) items___.object).id;
                }
                else break;

                // The peer state picks the action. 0 does nothing, 3 shows a JoinChatSheet, and 4
                // shows a bulletin whose text depends on isChannel. 1 and 2 open the peer.
                switch (EngineSession.getPeerState(fragment.currentAccount, dialogId)) {

                    case 0:
                        break;

                    case 3: {

                        var dialog = new JoinChatSheet(fragment.getContext(), chat, null, fragment.parentFragment, fragment.resourcesProvider);
                        dialog.D1 = new AlertHelper(fragment.containerView, fragment.resourcesProvider);
                        dialog.show();

                        break;
                    }

                    case 4: {

                        ContextUtils.showBulletin(null,
                                isChannel ? R.string.WhoAddedYouChannel : R.string.WhoAddedYouChat,
                                new AlertHelper(fragment.containerView, fragment.resourcesProvider),
                                R.raw.e_hand_2, 36);

                        break;
                    }

                    case 1:
                    case 2: {

                        // If the parent is already a ChatFragment for this same chat or user, the
                        // dialog is only dismissed, so the same screen is not opened twice. This
                        // break leaves only the inner switch.
                        if (parentFragment instanceof ChatFragment) {

                            var asC = (ChatFragment) parentFragment;
                            TLRPC.Chat c = asC.e;
                            TLRPC.User usr = asC.j();

                            if ((c != null && c.id == -dialogId) || (usr != null && usr.id == dialogId)) {

                                fragment.dismiss();
                                break;
                            }
                        }

                        var args = new Bundle();
                        if (dialogId > 0) args.putLong("user_id", dialogId);
                        else args.putLong("chat_id", -dialogId);

                        // When ChatObject.c0 holds, one of two screens opens. If ChatObject.a also
                        // holds, a ChatFragment opens at the topic id read under a key built from
                        // the chat id and "forumlasttopic", with 1 as the default. Otherwise a
                        // TopicsListFragment opens. In all other cases a plain ChatFragment is
                        // used.
                        if (ChatObject.c0(chat)) {

                            if (ChatObject.a(chat)) {

                                var chatFragment = new ChatFragment(args);

                                long topic_id = AccountManager.getInstance(fragment.currentAccount).p7.getLong(InterpolatorUtils.buildKey(chat.id, "forumlasttopic"), 1);
                                TopicNavigation.setTopic(chatFragment, DialogTopic.a(dialogId, topic_id));

                                parentFragment.presentFragment(chatFragment);
                            }
                            else {
                                parentFragment.presentFragment(new TopicsListFragment(args));
                            }
                        }
                        else parentFragment.presentFragment(new ChatFragment(args));

                        // On each path that opens a screen, the dialog is dismissed after
                        // presentFragment.
                        fragment.dismiss();

                        break;
                    }
                }

                break;

            default:

                var items__ = (ListItem) arg1;
                var view__ = (View) arg2;
                var position__ = (Integer) arg3;
                var longPressX__ = (Float) arg4;
                var longPressY__ = (Float) arg5;

                // Other types run only the selection handling and ignore its result.
                fragment.handleSelectionClick(items__);
                break;
        }
    }

    @Override
    public Boolean onItemLongClick(ListItem item, View view, Integer position, Float longPressX, Float longPressY) {

        boolean isElsewhere = false;
        boolean isChannel;
        var value_ = false;
        long dialogId;

        if (item.object instanceof TLRPC.Chat) {

            var chat = (TLRPC.Chat) item.object;
            dialogId = -chat.id;

            isChannel = ChatObject.V(chat);
            value_ = fragment.chat != null && (chat.creator || ChatObject.canUserDoAction(27, fragment.chat));
            isElsewhere = false;
        }
        else if (item.object instanceof TLRPC.User) {

            var usr = (TLRPC.User) item.object;
            dialogId = usr.id;

            isChannel = false;
            value_ = fragment.chat != null && ((usr.bot && usr.bot_can_edit) || ChatObject.canUserDoAction(27, fragment.chat));
            isElsewhere = UserObject.t(usr);
        }
        else return false;

        if (value_) {

            var builder = BottomSheetBuilder.create(fragment.containerView, null, view);

            // MenuCallback type 1 gets the dialog id with the same sign rule as taps, together
            // with isElsewhere and isChannel.
            builder.add(R.drawable.msg_cancel, LocaleController.getString(R.string.RemoveFromCommunity, null), new MenuCallback(fragment, isElsewhere, isChannel, dialogId, 1), true);
            builder.setScrimViewBackground(fragment.firstPage.recycler.U0(view, true));
            builder.show();
        }

        return value_;
    }
}
