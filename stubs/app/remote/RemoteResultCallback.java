// Stand-in for the play-services library's binder callback that completes a task with the service's answer.
package app.remote;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public class RemoteResultCallback extends Binder {
    public final RemoteApi api;
    public final TaskCompletionSource source;
    public final int kind;

    public RemoteResultCallback(RemoteApi api, TaskCompletionSource source, int kind) {
        this.api = api;
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        int status = data.readInt();
        if (status == 0) {
            source.trySetResult(data.readBundle(getClass().getClassLoader()));
        } else {
            source.trySetException(new IllegalStateException(api.name + " failed: " + status));
        }
        return true;
    }
}
