// Stand-in for the credentials library's sign-in flow over Play services, which are not on this device.
package c1;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public final class e {
    final Context context;

    public e(Context context) {
        this.context = context;
    }

    /** Answers the request with an "unavailable" error, unless it was cancelled. */
    public void h(v0.n_2 request, CancellationSignal signal, Executor executor, v0.h callback) {
        if (callback == null || signal != null && signal.isCanceled()) {
            return;
        }
        Runnable report = () -> callback.onError(new IllegalStateException("Google Play services are not available on this device."));
        if (executor != null) {
            executor.execute(report);
        } else {
            report.run();
        }
    }
}
