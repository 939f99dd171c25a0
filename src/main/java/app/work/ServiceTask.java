package app.work;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.Consumer;

import app.ui2.AccountToken;
import app.ui2.ContactSessionManager;
import app.ui2.EncryptedFile;
import app.ui2.ThrowingRunnable;

/**
 * Background steps of a closed chat, run by ContactSessionManager.runAsync:
 * kind 9 (chat, unread message ids, callback): the incoming messages seen on screen are marked
 * read, then the callback gets TRUE;
 * kind 12 (chat, callback, message id): the attachment carried by that message is downloaded and
 * decrypted, and the callback gets its bytes.
 * Failures throw, so runAsync hands them to the failure consumer.
 */
public final class ServiceTask implements ThrowingRunnable {
    public final ContactSessionManager service;
    public final UUID chatId;
    public final Object first;
    public final Object second;
    public final int kind;

    public ServiceTask(ContactSessionManager service, UUID chatId, Object first, Object second, int kind) {
        this.service = service;
        this.chatId = chatId;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        if (kind == 9) {
            HashSet<UUID> ids = new HashSet<>();
            for (Object id : (Collection<?>) first) {
                ids.add((UUID) id);
            }
            if (service.messageStore != null && !ids.isEmpty()) {
                service.messageStore.markMessagesRead(chatId, ids, false);
            }
            ((Consumer) second).accept(Boolean.TRUE);
            return;
        }
        Consumer callback = (Consumer) first;
        UUID messageId = (UUID) second;
        if (service.messageStore == null) {
            throw new IllegalStateException("No message store");
        }
        AccountToken message = null;
        ArrayList<AccountToken> messages = service.messageStore.loadMessages(chatId);
        for (AccountToken m : messages) {
            if (m.id.equals(messageId)) {
                message = m;
                break;
            }
        }
        EncryptedFile file = message == null ? null : EncryptedFile.parse(message.text);
        if (file == null) {
            throw new IllegalArgumentException("No attachment");
        }
        // The sender uploaded the file under its id and the recipient's id.
        UUID recipient = message.outgoing ? chatId : service.selfContact.id;
        byte[] encrypted = service.apiClient.uploadAttachment(file.id, recipient, null);
        callback.accept(file.crypt(2, encrypted));
    }
}
