package app.dispatch;

import java.util.ArrayList;

import app.community.LinkedCommunitiesFragment;
import app.handlers.ConnectionListener;

import org.telegram.messenger.ResultReceiver;

/**
 * Kind 20 receives the communities the account joined and shows them on the linked communities
 * screen, loading the full info of each; kind 5 accepts a search result once its confirmation was acknowledged; kind 29 sends the
 * rich message its provider built.
 */
public final class RichMessageCallback implements Runnable, ResultReceiver {
    public final Object target;
    public final int kind;

    public RichMessageCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((ConnectionListener) target).onAccept("");
        } else {
            app.cyrimex.RichMessageProvider provider = (app.cyrimex.RichMessageProvider) target;
            provider.send(provider.buildMessage());
        }
    }

    @Override
    public void onResult(Object result) {
        LinkedCommunitiesFragment fragment = (LinkedCommunitiesFragment) target;
        fragment.communities = (ArrayList) result;
        // The chat counts of the rows come with each community's full info.
        for (Object chat : fragment.communities) {
            fragment.getMessagesController().loadFullChat(((org.telegram.tgnet.TLRPC.Chat) chat).id);
        }
        if (fragment.linkedList != null) {
            fragment.linkedList.adapter.update(true);
        }
    }
}
