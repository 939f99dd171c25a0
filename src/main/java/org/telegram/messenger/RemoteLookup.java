package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.HashMap;

/** Answers of the server by query text, kept for repeated lookups. */
public class RemoteLookup {
    public final int currentAccount;
    public final HashMap<String, TLObject> answers = new HashMap<>();

    public RemoteLookup(int account) {
        currentAccount = account;
    }

    public void onAnswer(String query, TLObject response) {
        if (response != null) {
            answers.put(query, response);
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.controllerUpdated, this, query);
    }

    /** Hands the answer (or the error's text) to the receiver. */
    public void deliver(TLObject response, TLRPC.TL_error error, ResultReceiver receiver) {
        if (receiver != null) {
            receiver.onResult(error != null ? error.text : response);
        }
    }
}
