// Stand-in for Firebase phone number verification's Play services client.
package app.pnv;

import android.os.IBinder;

import app.client.BaseClient;

public final class PnvClient extends BaseClient {
    public final PnvServiceProxy service;

    public PnvClient(IBinder remote) {
        this.service = new PnvServiceProxy(remote);
    }

    @Override
    public Object getService() {
        return service;
    }
}
