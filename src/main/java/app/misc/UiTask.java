package app.misc;

import android.content.SharedPreferences;
import android.net.Uri;

import browser.LinkOpener;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.PeerHost;
import org.telegram.ui.LaunchActivity;

/**
 * UI-thread end of a request (app.dispatch.ResponseHandler); kind picks which. 1: the emoji status
 * was set; the receiver hears the answer once. 14: the support account was found; it is kept and
 * its chat opened. 16: the peers a screen may act as arrived. 18: the answer for a link opened
 * from outside; the link opens once the server answered.
 */
public final class UiTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int account;
    public final Object fifth;
    public final int kind;

    public UiTask(Object first, Object second, Object third, int account, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.account = account;
        this.fifth = fifth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                boolean[] done = (boolean[]) second;
                if (done[0]) {
                    return;
                }
                done[0] = true;
                TLObject response = (TLObject) first;
                ((ResultReceiver) third).onResult(response instanceof TLRPC.TL_boolTrue ? ((TL_account.updateEmojiStatus) fifth).emoji_status : null);
                return;
            }
            case 14: {
                SharedPreferences preferences = (SharedPreferences) first;
                TLRPC.TL_help_support support = (TLRPC.TL_help_support) second;
                ((AlertDialog) third).dismiss();
                AccountManager.getInstance(account).putUser(support.user, false);
                preferences.edit().putLong("support_id", support.user.id).apply();
                ((BaseFragment) fifth).presentFragment(ChatFragment.forDialog(support.user.id));
                return;
            }
            case 16:
                ((PeerHost) first).onPeersLoaded((TLObject) second, (TLRPC.InputPeer) third, (int[]) fifth);
                return;
            default: {
                LaunchActivity activity = (LaunchActivity) first;
                ((AlertDialog) fifth).dismiss();
                if (second != null && !activity.isFinishing()) {
                    LinkOpener.openUri(activity, (Uri) third, true, false);
                }
                return;
            }
        }
    }
}
