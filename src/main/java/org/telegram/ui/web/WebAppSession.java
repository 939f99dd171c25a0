package org.telegram.ui.web;

import android.os.Bundle;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.DialogTopic;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.TopicsListFragment;

/** A bot's web app running for an account: it can send a message the bot prepared. */
public class WebAppSession {
    public final int account;
    public final long botId;

    public WebAppSession(int account, long botId) {
        this.account = account;
        this.botId = botId;
    }

    /** Lets the user pick chats and sends the prepared message there; the callback hears whether it went. */
    public void sharePreparedMessage(TLRPC.TL_messages_preparedInlineMessage message, ResultCallback callback) {
        BaseFragment last = LaunchActivity.getLastFragment();
        if (last == null || message.result == null) {
            callback.onResult(false);
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("onlySelect", true);
        DialogsActivity picker = new DialogsActivity(args);
        picker.Q2 = new DialogSelectionDelegate() {
            @Override
            public boolean shouldIntercept(DialogsActivity fragment) {
                return false;
            }

            @Override
            public boolean handleSelection(DialogsActivity fragment, ArrayList dialogs, CharSequence text, boolean param, boolean notify, int scheduleDate, int mode, TopicsListFragment topicsFragment) {
                final int[] pending = {dialogs.size()};
                final boolean[] sent = {true};
                for (Object id : dialogs) {
                    TLRPC.TL_messages_sendInlineBotResult req = new TLRPC.TL_messages_sendInlineBotResult();
                    req.peer = AccountManager.getInstance(account).getInputPeer(((DialogTopic) id).a);
                    req.query_id = message.query_id;
                    req.id = message.result.id;
                    req.random_id = Utilities.random.nextLong();
                    ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> {
                        boolean done;
                        synchronized (pending) {
                            if (error != null) {
                                sent[0] = false;
                            }
                            done = --pending[0] == 0;
                        }
                        if (done) {
                            AndroidUtilities.runOnUIThread(() -> callback.onResult(sent[0]));
                        }
                    });
                }
                fragment.finishFragment();
                if (dialogs.isEmpty()) {
                    callback.onResult(false);
                }
                return true;
            }
        };
        last.presentFragment(picker);
    }
}
