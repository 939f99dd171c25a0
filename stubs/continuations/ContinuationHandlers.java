// Stands in for the Firebase messaging client's continuation that unwraps a service reply bundle into its result.
package continuations;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ContinuationHandlers {
    // A reply carrying "error" fails the task; any other reply is its own result.
    public static final SuccessContinuation<Bundle, Bundle> unwrap = result -> {
        String error = result == null ? null : result.getString("error");
        return error != null ? Tasks.forException(new java.io.IOException(error)) : Tasks.forResult(result);
    };
}
