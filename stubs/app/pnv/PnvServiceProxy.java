// Stand-in for the binder proxy of Firebase phone number verification's remote service.
package app.pnv;

import android.os.IBinder;

public final class PnvServiceProxy implements PnvService {
    public final IBinder remote;

    public PnvServiceProxy(IBinder remote) {
        this.remote = remote;
    }
}
