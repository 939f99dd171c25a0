/*
 * Shows the topics screen of the forum chat whose id comes from the "chat_id" argument. The
 * constructor reads that id. createView looks the chat up in MessagesController for the action-bar
 * title and builds a list holding a single row. Tapping that row opens a ChatFragment for the same
 * chat with topic_id 1.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/** The topics of a forum chat (chat_id); a tapped topic opens in the chat. */
public class TopicsListFragment extends BaseFragment {
    public final long chatId;

    public TopicsListFragment(Bundle args) {
        super(args);
        // Read once at construction. If the argument is missing, getLong yields 0.
        chatId = args.getLong("chat_id");
    }

    @Override
    public View createView(Context context) {
        TLRPC.Chat chat = getMessagesController().getChat(chatId);
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        // If the chat is not in the controller yet, the title is null instead of the code failing.
        actionBar.setTitle(chat != null ? chat.title : null);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        TextView general = new TextView(context);
        general.setText("Общая тема");
        general.setTextSize(16);
        general.setTextColor(getThemedColor(Theme.key_primaryText));
        general.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
        // A fresh Bundle is built on each tap so each opened ChatFragment owns its arguments.
        // topic_id is fixed at 1 because this row is the only one built.
        general.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putLong("chat_id", chatId);
            args.putLong("topic_id", 1);
            presentFragment(new ChatFragment(args));
        });
        list.addView(general);
        fragmentView = list;
        return list;
    }
}
