// Stands in for Play services' auth service interface proxy.
package auth;

import android.os.IBinder;

import binder.RemoteStub;

public final class AuthService extends RemoteStub {
    public AuthService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
