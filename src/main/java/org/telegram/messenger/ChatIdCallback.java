package org.telegram.messenger;

/** Gets a chat id (0 when there is none). */
public interface ChatIdCallback {
    void run(long chatId);
}
