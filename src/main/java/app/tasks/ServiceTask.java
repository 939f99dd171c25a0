package app.tasks;

import java.util.UUID;
import java.util.function.Consumer;

import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Kind 13: a page in a call's web view sends a text (its html) to the call's peer as a closed-chat
 * message; the callback hears TRUE when it was queued, FALSE when the peer cannot get it.
 */
public final class ServiceTask implements ThrowingRunnable {
    public final ContactSessionManager service;
    public final UUID peerId;
    public final String text;
    public final Consumer callback;
    public final int kind;

    public ServiceTask(ContactSessionManager service, UUID peerId, String text, Consumer callback, int kind) {
        this.service = service;
        this.peerId = peerId;
        this.text = text;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        service.sendMessage(peerId, text, text, callback);
    }
}
