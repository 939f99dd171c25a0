/*
 * Builds a bottom sheet with one tappable row per chat of the current account. Tapping a row sends
 * a copy of the message's prepared forward request to that chat. The constructor reads the dialog
 * list once, so the rows show the chats known at that moment. Each row's click goes to sendTo,
 * which fills in the destination and closes the sheet without waiting for the server.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The "share to a chat" sheet: lists the account's chats; tapping one forwards the shared message
 * (its prepared forward request, e.g. a game with or without the score) there and closes.
 */
public class ShareDialog extends BottomSheet {
    public final MessageObject message;
    public final String text;
    public final Object options;

    public ShareDialog(Context context, MessageObject message, String text, boolean channel, Object options, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        this.message = message;
        this.text = text;
        this.options = options;
        setTitle("Поделиться");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        AccountManager accounts = AccountManager.getInstance(currentAccount);
        ArrayList<TLRPC.Dialog> dialogs = accounts.getDialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            long dialogId = dialogs.get(i).id;
            TLObject peer = accounts.getUserOrChat(dialogId);
            // The condition reads as peer == null || (channel && not a chat). A dialog whose user
            // or chat object is not loaded is always skipped. When channel is true, users are
            // skipped as well, so only chats get rows.
            if (peer == null || channel && !(peer instanceof TLRPC.Chat)) {
                continue;
            }
            list.addView(createRow(context, peer, dialogId));
        }
        // Shown when the dialog list was empty or every dialog was filtered out, so the sheet
        // never opens blank.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(context);
            empty.setText("Нет чатов");
            empty.setGravity(Gravity.CENTER);
            empty.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            empty.setPadding(0, AndroidUtilities.dp(24), 0, AndroidUtilities.dp(24));
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setCustomView(scroll);
    }

    public static ShareDialog createDialog(Context context, MessageObject message, String text, boolean channel, Object options) {
        return new ShareDialog(context, message, text, channel, options, null);
    }

    private TextView createRow(Context context, TLObject peer, long dialogId) {
        TextView row = new TextView(context);
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        row.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setSingleLine(true);
        row.setMinHeight(AndroidUtilities.dp(56));
        row.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        row.setCompoundDrawablePadding(AndroidUtilities.dp(16));
        // Users are named through UserObject; any other peer is taken as a chat and shows its
        // title.
        row.setText(peer instanceof TLRPC.User ? UserObject.getUserName((TLRPC.User) peer) : ((TLRPC.Chat) peer).title);
        AvatarDrawable avatar = new AvatarDrawable(resourcesProvider);
        avatar.setInfo(peer);
        // setCompoundDrawables draws the drawable at its own bounds, so the 40dp size must be set
        // here or the avatar would draw at zero size.
        avatar.setBounds(0, 0, AndroidUtilities.dp(40), AndroidUtilities.dp(40));
        row.setCompoundDrawables(avatar, null, null, null);
        row.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_listSelector, resourcesProvider), 2, 0));
        // dialogId is captured per row, so each row forwards to its own chat.
        row.setOnClickListener(v -> sendTo(dialogId));
        return row;
    }

    private void sendTo(long dialogId) {
        // Without a message or a prepared forward request there is nothing to send, and the tap
        // only closes the sheet.
        TLRPC.TL_messages_forwardMessages template = message != null ? message.forwardRequest : null;
        if (template == null) {
            dismiss();
            return;
        }
        // A new request is built from the template's fields, so the template itself is only read
        // and can serve later taps on other rows.
        TLRPC.TL_messages_forwardMessages request = new TLRPC.TL_messages_forwardMessages();
        request.flags = template.flags;
        request.from_peer = template.from_peer;
        request.to_peer = AccountManager.getInstance(currentAccount).getInputPeer(dialogId);
        request.id.addAll(template.id);
        // The request carries one random id per forwarded message, in the same order as id, and
        // fresh values are drawn on every send.
        for (int i = 0; i < template.id.size(); i++) {
            request.random_id.add(Utilities.random.nextLong());
        }
        // The response itself is ignored; only an error is reported, and it is moved to the UI
        // thread to show the alert.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                AlertHelper.showError(error);
            }
        }));
        // Closes at once, before the server answers; a later error still shows as an alert.
        dismiss();
    }
}
