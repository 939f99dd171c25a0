// Stand-in for Firebase Messaging's message being handled: completion ends once it was handled.
package app.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingMessage {
    public final Intent intent;
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

    public PendingMessage(Intent intent) {
        this.intent = intent;
    }
}
