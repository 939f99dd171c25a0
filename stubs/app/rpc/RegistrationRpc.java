// Stand-in for Firebase Messaging's registration RPC: asks for a token with a request bundle.
package app.rpc;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegistrationRpc {
    public final String senderId;

    public RegistrationRpc(String senderId) {
        this.senderId = senderId;
    }

    /** Without the Play services transport the answer is SERVICE_NOT_AVAILABLE. */
    public Task<Bundle> send(Bundle request) {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        Bundle answer = new Bundle();
        answer.putString("error", "SERVICE_NOT_AVAILABLE");
        source.setResult(answer);
        return source.getTask();
    }
}
