/*
 * Finishes linking two chats after a group conversion, in one of two modes chosen by the
 * constructor. When built with a progress dialog and a fragment, it acts as a ChatIdCallback: run
 * dismisses the dialog and links the new chat id. When built with a ChatSettingsFragment and a
 * chat, it acts as an UpgradeCallback that passes everything on to
 * ChatSettingsFragment.linkAfterUpgrade. Calling the other mode's method fails its casts.
 */
package app.community;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ChatIdCallback;
import org.telegram.messenger.UpgradeCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ChatSettingsFragment;

public final class CreateChatCallback implements ChatIdCallback, UpgradeCallback {
	public final Object callback;
	public final Object target;
	public final int accountId;
	public final long dialogId;
	public final boolean hidden;

	public CreateChatCallback(AlertDialog progressDialog, BaseFragment fragment, int accountId, long dialogId, boolean hidden) {
		this.callback = progressDialog;
		this.target = fragment;
		this.accountId = accountId;
		this.dialogId = dialogId;
		this.hidden = hidden;
	}

	@Override
	public void onUpgrade(boolean upgrade) {
		ChatSettingsFragment dialog = (ChatSettingsFragment) this.callback;
		TLRPC.Chat chat = (TLRPC.Chat) this.target;
		long dialogId = this.dialogId;
		boolean hidden = this.hidden;
		ChatSettingsFragment.linkAfterUpgrade(accountId, dialogId, chat, dialog, hidden, upgrade);
	}

	@Override
	public void run(long chatId) {
		AlertDialog dialog = (AlertDialog) this.callback;
		BaseFragment fragment = (BaseFragment) this.target;
		dialog.dismiss();
		// A zero id means no chat came out of the conversion, so the link is skipped. The dialog
		// is dismissed before this check so it never stays on screen.
		if (chatId == 0) {
			return;
		}
		AccountManager accountManager = AccountManager.getInstance(accountId);
		RequestResultCallback resultCallback = new RequestResultCallback(fragment, chatId, 0);
		accountManager.linkCommunityPeer(-chatId, dialogId, false, hidden, resultCallback);
	}

	public CreateChatCallback(ChatSettingsFragment settings, int accountId, TLRPC.Chat chat, long dialogId, boolean hidden) {
		this.callback = settings;
		this.accountId = accountId;
		this.target = chat;
		this.dialogId = dialogId;
		this.hidden = hidden;
	}
}
