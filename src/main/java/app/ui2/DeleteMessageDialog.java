/*
 * Deletes one chat message from the message menu. run reads the open chat's id and the message id
 * and queues a job on the fragment's chatStore service: LocalDelete for kind 0, a kind-1
 * SessionCheckTask otherwise. Each branch has its own BranchConsumer on the fragment, and a
 * FailureRelay around it turns a thrown job into Boolean.FALSE for that same consumer.
 */
package app.ui2;

import java.util.UUID;

/**
 * Message menu action: kind 0 deletes the message on this device only, kind 1 for both sides.
 */
public final class DeleteMessageDialog implements Runnable {
    public final int kind;
    public final SecretChatFragment fragment;
    public final AccountToken message;

    public DeleteMessageDialog(SecretChatFragment fragment, AccountToken message, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        ContactSessionManager service = fragment.chatStore;
        UUID chatId = fragment.chatInfo.id;
        if (kind == 0) {
            // BranchConsumer kind 4 receives the local-delete answer, and kind 5 below receives
            // the both-sides answer, so the fragment can tell the two apart.
            BranchConsumer callback = new BranchConsumer(fragment, 4);
            service.runAsync(new LocalDelete(service, chatId, message.id, callback), new FailureRelay(callback, 0));
        } else {
            BranchConsumer callback = new BranchConsumer(fragment, 5);
            service.runAsync(new SessionCheckTask(service, chatId, message.id, callback, 1),
                    new FailureRelay(callback, 0));
        }
    }

    /**
     * Removes one message from the local history and refreshes the chat views.
     */
    public static final class LocalDelete implements ThrowingRunnable {
        public final ContactSessionManager service;
        public final UUID chatId;
        public final UUID messageId;
        public final BranchConsumer callback;

        public LocalDelete(ContactSessionManager service, UUID chatId, UUID messageId, BranchConsumer callback) {
            this.service = service;
            this.chatId = chatId;
            this.messageId = messageId;
            this.callback = callback;
        }

        @Override
        public final void run() throws Exception {
            SecretHistoryStore store = service.messageStore;
            // A missing messageStore counts as "not deleted" instead of throwing. Room views are
            // refreshed only when a message was actually removed, and the callback gets false in
            // every other case.
            boolean deleted = store != null && store.deleteMessage(chatId, messageId);
            if (deleted) service.updateRoomViews();
            callback.accept(deleted);
        }
    }
}
