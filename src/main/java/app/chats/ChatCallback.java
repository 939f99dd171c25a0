/*
 * Receives one chat object of the TLRPC model.
 */
package app.chats;

import org.telegram.tgnet.TLRPC;

public interface ChatCallback {
    void onChat(TLRPC.Chat chat);
}
