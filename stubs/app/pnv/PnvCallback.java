// Stand-in for the binder the remote verification service answers through: the answer completes the task.
package app.pnv;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PnvCallback extends Binder {
    public final TaskCompletionSource<Object> completion;

    @SuppressWarnings("unchecked")
    public PnvCallback(TaskCompletionSource completion) {
        this.completion = completion;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.firebase.pnv.internal.IFpnvCallbacks");
        int status = data.readInt();
        Bundle result = data.readInt() != 0 ? data.readBundle(getClass().getClassLoader()) : null;
        if (status == 0) {
            completion.trySetResult(result);
        } else {
            completion.trySetException(new Exception("Verification service status " + status));
        }
        return true;
    }
}
