package actions;

import java.net.URI;
import java.util.function.Consumer;

import app.ui2.ContactSessionManager;
import app.ui2.ServerHealth;

/**
 * Kind 6: the connection check of the settings page. Probes the service health, trying the
 * backup port first when asked, and hands the result (Boolean) to the callback.
 */
public final class SessionRequest implements Runnable {
    public final int kind;
    public final ContactSessionManager client;
    public final URI uri;
    public final boolean onBackupPort;
    public final Consumer callback;

    public SessionRequest(ContactSessionManager client, URI uri, boolean onBackupPort, Consumer callback, int kind) {
        this.kind = kind;
        this.client = client;
        this.uri = uri;
        this.onBackupPort = onBackupPort;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.accept(ServerHealth.resolveEndpoint(uri, onBackupPort));
    }
}
