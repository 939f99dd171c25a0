// Stands in for the maps library's circle delegate binder proxy (calls go one way to the map service).
package maps;

import android.os.IBinder;

import binder.RemoteStub;

public final class CircleDelegateProxy extends RemoteStub {
    public CircleDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }
}
