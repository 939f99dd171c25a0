/*
 * Settings screen of a group, titled with the group's name and refreshed on notifications. Its
 * static helper links a group that has just become a supergroup to a community. chatId must be set
 * before onFragmentCreate, since that is when the chat is first read.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.community.RequestResultCallback;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** Settings of a group; it can turn the group into a supergroup to link it to a community. */
public class ChatSettingsFragment extends BaseFragment implements NotificationDelegate {
    public long chatId;
    public TLRPC.Chat currentChat;

    /** Once the group became a supergroup (upgrade), it is linked to the community dialogId. */
    public static void linkAfterUpgrade(int account, long dialogId, TLRPC.Chat chat, ChatSettingsFragment fragment, boolean hidden, boolean upgrade) {
        // Nothing is linked unless an upgrade happened and the chat is known.
        if (!upgrade || chat == null) {
            return;
        }
        // The chat is passed as its negative id, the same sign rule that makes group dialogs
        // negative; the result goes to a callback bound to this fragment and chat.
        AccountManager.getInstance(account).linkCommunityPeer(-chat.id, dialogId, false, hidden, new app.community.RequestResultCallback(fragment, chat.id, 0));
    }

    @Override
    public boolean onFragmentCreate() {
        // If chatId is unset or the chat is not cached, currentChat is null and the title stays
        // empty.
        currentChat = getMessagesController().getChat(chatId);
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(currentChat != null ? currentChat.title : null);
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackground));
        fragmentView = layout;
        return layout;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Every notification, whatever its id, re-reads the chat. The title is updated only once
        // the action bar exists and the chat is known, since a notification can arrive before
        // createView.
        currentChat = getMessagesController().getChat(chatId);
        if (actionBar != null && currentChat != null) {
            actionBar.setTitle(currentChat.title);
        }
    }
}
