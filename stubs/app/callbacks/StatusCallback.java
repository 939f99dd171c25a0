// Stand-in for the cloud messaging library's binder callback (status of a sent message).
package app.callbacks;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.cloudmsg.MessagingClient;

public class StatusCallback extends Binder {
    public final MessagingClient client;
    public final TaskCompletionSource source;

    public StatusCallback(MessagingClient client, TaskCompletionSource source) {
        this.client = client;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        int status = data.readInt();
        if (status == 0) {
            source.trySetResult(null);
        } else {
            source.trySetException(new IllegalStateException("status " + status));
        }
        return true;
    }
}
