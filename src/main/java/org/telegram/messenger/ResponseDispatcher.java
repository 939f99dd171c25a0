package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Kind 4: the answer of the joined communities request; they replace the account's list and go to the receiver. */
public class ResponseDispatcher implements ResponseCallback {
    public final int kind;
    public final AccountManager messages;
    public final ResultReceiver receiver;

    public ResponseDispatcher(int kind, AccountManager messages, ResultReceiver receiver) {
        this.kind = kind;
        this.messages = messages;
        this.receiver = receiver;
    }

    @Override
    public void onResult(Object response, Object error) {
        if (!(response instanceof TLRPC.messages_Chats)) {
            return;
        }
        TLRPC.messages_Chats res = (TLRPC.messages_Chats) response;
        messages.putChats(res.chats, false);
        messages.joinedCommunities.clear();
        messages.joinedCommunities.addAll(res.chats);
        receiver.onResult(res.chats);
    }
}
