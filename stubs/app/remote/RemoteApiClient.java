// Stand-in for the play-services library's client of a remote API service.
package app.remote;

import android.os.IBinder;

import app.services.ServiceClient;

public class RemoteApiClient extends ServiceClient {
    public RemoteApiClient(IBinder binder) {
        super(new RemoteApiService(binder));
    }
}
