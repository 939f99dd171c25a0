package app.share;

import org.telegram.messenger.AccountInstance;

/** Sharing to chats picked in a chat picker; messages go out with this account. */
public class ShareFlow {
    public final AccountInstance accountInstance;

    public ShareFlow(AccountInstance accountInstance) {
        this.accountInstance = accountInstance;
    }
}
