/*
 * Shows one count for a chat, its admins when type is 1 and its removed members otherwise, under a
 * title chosen the same way. The chat data arrives through C0, and createView reads it only once,
 * so C0 must run before the view is built for the real number to appear.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/** The members of a chat of one kind: type 1 its admins, type 0 the removed ones (chat_id). */
public class ChatMembersFragment extends BaseFragment {
    public final long chatId;
    public final int type;
    public TLRPC.ChatFull info;

    public ChatMembersFragment(Bundle args) {
        super(args);
        chatId = args.getLong("chat_id");
        type = args.getInt("type");
    }

    /**
     * Only stores the data. An already built view keeps the count it showed.
     */
    public void C0(TLRPC.ChatFull chatFull) {
        info = chatFull;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        // Any type other than 1 gets the removed-users title, not only type 0.
        actionBar.setTitle(type == 1 ? "Администраторы" : "Удалённые пользователи");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Item id -1 closes the screen; every other id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        TextView count = new TextView(context);
        count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        count.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteGrayText));
        count.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
        // With no data yet the count is 0. Otherwise type 1 reads admins_count and any other type
        // reads kicked_count; for example, type 0 with kicked_count 3 shows the removed label
        // followed by 3.
        int n = info == null ? 0 : type == 1 ? info.admins_count : info.kicked_count;
        count.setText((type == 1 ? "Администраторов: " : "Удалено: ") + n);
        layout.addView(count);
        fragmentView = layout;
        return layout;
    }
}
