// Stand-in for the cloud messaging library's compatible messenger over a raw binder.
package app.util;

import android.os.IBinder;

public final class CompatMessenger {
    public final IBinder binder;

    public CompatMessenger(IBinder binder) {
        this.binder = binder;
    }
}
