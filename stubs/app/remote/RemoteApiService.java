// Stand-in for the play-services library's remote API service proxy.
package app.remote;

import android.os.IBinder;

import app.telemetry.BinderProxy;

public class RemoteApiService extends BinderProxy {
    public static final String DESCRIPTOR = "app.remote.IRemoteApiService";

    public RemoteApiService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
