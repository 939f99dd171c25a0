// Stands in for Play services' status callback binder: the service's answer completes the task.
package callbacks;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskBinder extends Binder {
    public final TaskCompletionSource source;

    public TaskBinder(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        source.trySetResult(data.dataAvail() > 0 ? data.readBundle(getClass().getClassLoader()) : null);
        return true;
    }
}
