package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A secret chat message waiting to be sent. */
public class PendingMessage {
    public final TLRPC.TL_decryptedMessageLayer message;

    public PendingMessage(TLRPC.TL_decryptedMessageLayer message) {
        this.message = message;
    }
}
