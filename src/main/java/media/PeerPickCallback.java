/*
 * Runs when chats are chosen in a DialogsActivity picker. It reads the current link from the
 * ShareLinkFragment's theme view and sends it to each chosen chat through the account's
 * MessageSender, preceded by the typed comment when there is one, then closes the picker. A
 * fragment of another type, a missing link or an empty selection returns false and sends nothing.
 */
package media;

import android.text.TextUtils;

import org.telegram.messenger.DialogTopic;
import org.telegram.messenger.MessageSender;
import org.telegram.messenger.SendMessageParams;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.TopicsListFragment;

import java.util.ArrayList;

import app.sharelink.ShareLinkFragment;

/**
 * Kind 19: the chats picked to share the profile link to: each gets the typed comment (if any)
 * and the link as messages, and the picker closes.
 */
public final class PeerPickCallback implements DialogSelectionDelegate {
    public final int account;
    public final BaseFragment fragment;
    public final int kind;

    public PeerPickCallback(int account, BaseFragment fragment, int kind) {
        this.account = account;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean shouldIntercept(DialogsActivity picker) {
        return false;
    }

    @Override
    public boolean handleSelection(DialogsActivity picker, ArrayList dialogs, CharSequence message, boolean param,
                                   boolean notify, int scheduleDate, int mode, TopicsListFragment topicsFragment) {
        String link = null;
        // Only a ShareLinkFragment with a theme view yields a link; a null current link leaves
        // link null.
        if (fragment instanceof ShareLinkFragment && ((ShareLinkFragment) fragment).themeView != null) {
            Object current = ((ShareLinkFragment) fragment).themeView.getCurrentLink();
            link = current == null ? null : current.toString();
        }
        // Returning false here means no message is sent and finishFragment is not reached.
        if (TextUtils.isEmpty(link) || dialogs == null || dialogs.isEmpty()) return false;
        MessageSender sender = MessageSender.getInstance(account);
        // Each picked key is cast to DialogTopic, so any other type in the list throws
        // ClassCastException.
        for (Object key : dialogs) {
            long dialogId = ((DialogTopic) key).a;
            // The comment goes before the link in each chat as a separate message: three chats
            // with a comment make six sends.
            if (!TextUtils.isEmpty(message)) {
                sender.sendMessage(params(message.toString(), dialogId, notify, scheduleDate));
            }
            sender.sendMessage(params(link, dialogId, notify, scheduleDate));
        }
        // The picker closes only after every send has been handed to the sender.
        picker.finishFragment();
        return true;
    }

    private static SendMessageParams params(String text, long dialogId, boolean notify, int scheduleDate) {
        SendMessageParams params = new SendMessageParams();
        params.message = text;
        params.peer = dialogId;
        params.searchLinks = true;
        params.notify = notify;
        // notify and scheduleDate pass through unchanged, so a scheduled pick schedules the
        // comment and the link for the same time.
        params.scheduleDate = scheduleDate;
        return params;
    }
}
