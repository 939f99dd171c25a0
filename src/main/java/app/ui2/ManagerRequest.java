package app.ui2;

import java.util.function.Consumer;

/**
 * Session requests of the settings controller. Kind 4 signs out: the service session is closed
 * and the local session cleared before the callback gets TRUE.
 */
public final class ManagerRequest implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager client;
    public final Consumer callback;

    public ManagerRequest(int kind, ContactSessionManager client, Consumer callback) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() throws Exception {
        client.apiClient.logout();
        client.clearSession();
        callback.accept(Boolean.TRUE);
    }
}
