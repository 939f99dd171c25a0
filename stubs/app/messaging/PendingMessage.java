// Stand-in for Firebase Messaging's message being handled: completion ends once it was handled.
package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingMessage {
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
}
