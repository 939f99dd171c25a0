package org.telegram.messenger;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Hands a location task's outcome to the callback: kind 0 the last location (or null), kind 1 the settings check state. */
public class TaskCallback implements OnCompleteListener {
    public final q0.a_2 callback;
    public final int kind;

    public TaskCallback(q0.a_2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 0) {
            callback.accept(task.isSuccessful() ? task.getResult() : null);
            return;
        }
        if (task.isSuccessful()) {
            callback.accept(0);
        } else {
            Exception e = task.getException();
            // Status 6: the user can change the settings.
            callback.accept(e instanceof ApiException && ((ApiException) e).status.a == 6 ? 1 : 2);
        }
    }
}
