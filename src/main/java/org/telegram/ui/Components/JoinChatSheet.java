/*
 * A bottom sheet for a chat the user has not joined: a centered column with the avatar, the title,
 * a member line and one button. The button sends a channels.joinChannel request for the chat. Its
 * reply comes back on the UI thread: on error the error is shown and the sheet stays open; on
 * success the updates are applied, the chat is marked as joined and the sheet closes. The joining
 * flag blocks a second tap from sending a second request before the reply arrives.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The join sheet of a chat the user is not in: its avatar, title and member count, and a join
 * button. Joining goes to the server; an error is shown through {@link #D1} (the bulletins of the
 * screen below), success closes the sheet and opens nothing else.
 */
public class JoinChatSheet extends BottomSheet {
    public final TLRPC.Chat chat;
    public final String hash;
    public final BaseFragment fragment;
    public AlertHelper D1;
    private final TextView joinButton;
    private boolean joining;

    public JoinChatSheet(Context context, TLRPC.Chat chat, String hash, BaseFragment fragment, ThemeResourcesProvider resourcesProvider) {
        // Uses the fragment's account, or the globally selected one without a fragment. That
        // account becomes currentAccount, which join() uses for both the request and the updates.
        super(fragment != null ? fragment.getCurrentAccount() : org.telegram.messenger.UserConfigStore.selectedAccount, context, resourcesProvider, false);
        this.chat = chat;
        this.hash = hash;
        this.fragment = fragment;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(20), AndroidUtilities.dp(16), AndroidUtilities.dp(16));

        NftImageView avatar = new NftImageView(context);
        avatar.setRoundRadius(AndroidUtilities.dp(40));
        avatar.setForUserOrChat(chat, new AvatarDrawable(chat));
        layout.addView(avatar, new LinearLayout.LayoutParams(AndroidUtilities.dp(80), AndroidUtilities.dp(80)));

        TextView title = new TextView(context);
        // A null chat leaves the title empty instead of failing.
        title.setText(chat != null ? chat.title : "");
        title.setTypeface(AndroidUtilities.getBoldTypeface());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        title.setPadding(0, AndroidUtilities.dp(12), 0, 0);
        layout.addView(title);

        TextView members = new TextView(context);
        int count = chat != null ? chat.participants_count : 0;
        // chat is non-null whenever count > 0, because count only comes from it. For example, a
        // channel with 1200 members shows "1200 подписчиков", while a group with a count of 0
        // shows only its kind.
        members.setText(count > 0 ? count + (chat.broadcast ? " подписчиков" : " участников") : chat != null && chat.broadcast ? "Канал" : "Группа");
        members.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        members.setGravity(Gravity.CENTER);
        members.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        layout.addView(members);

        joinButton = new TextView(context);
        // Channels (broadcast) and groups get different button labels, as the member line does.
        joinButton.setText(chat != null && chat.broadcast ? "Подписаться" : "Вступить");
        joinButton.setGravity(Gravity.CENTER);
        joinButton.setTypeface(AndroidUtilities.getBoldTypeface());
        joinButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        joinButton.setTextColor(0xFFFFFFFF);
        joinButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(8), Theme.getColor(Theme.key_accent, resourcesProvider)));
        joinButton.setOnClickListener(v -> join());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48));
        lp.topMargin = AndroidUtilities.dp(20);
        layout.addView(joinButton, lp);
        setCustomView(layout);
    }

    private void join() {
        // Re-entry is blocked while a request is in flight. Without a chat there is nothing to
        // join, so the button does nothing.
        if (joining || chat == null) {
            return;
        }
        joining = true;
        // The dimmed button is the only sign that the request is running. Alpha goes back to 1
        // when the reply comes.
        joinButton.setAlpha(0.6f);
        AccountManager accounts = AccountManager.getInstance(currentAccount);
        TLRPC.TL_channels_joinChannel request = new TLRPC.TL_channels_joinChannel();
        request.channel = accounts.getInputChannel(chat.id);
        // The network callback may run off the UI thread. Posting keeps the field and view changes
        // below on the UI thread.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // This is reset before the error check, so after a failed join the user can tap again.
            joining = false;
            joinButton.setAlpha(1f);
            if (error != null) {
                // D1, when a caller sets it, shows the error through the screen below. Otherwise
                // the static AlertHelper.showError is used.
                if (D1 != null) {
                    D1.showError(error, false);
                } else {
                    AlertHelper.showError(error);
                }
                return;
            }
            if (response instanceof TLRPC.Updates) {
                // The server's updates are applied first so the account state knows about the join
                // before the sheet goes away.
                accounts.processUpdates((TLRPC.Updates) response, false);
            }
            // This changes the shared chat object in place, so other holders of the same object
            // see it as joined.
            chat.left = false;
            dismiss();
        }));
    }
}
