package handlers;

import java.util.function.Consumer;

import app.ui2.ContactSessionManager;
import app.ui2.PrivateServiceClient;
import app.ui2.ThrowingRunnable;

/**
 * Kind 24: whether the service offers colleagues' contacts to this account (its health lists the
 * "contacts" capability), for the settings page.
 */
public final class RequestTask implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager client;
    public final Consumer callback;

    public RequestTask(int kind, ContactSessionManager client, Consumer callback) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() throws Exception {
        callback.accept(PrivateServiceClient.checkCapability("contacts", client.apiClient.getHealth()));
    }
}
