// Stand-in for the car app library's IStartCarApp binder interface.
package androidx.car.app;

import android.content.Intent;
import android.os.RemoteException;

public interface IStartCarApp {
    void startCarApp(Intent intent) throws RemoteException;
}
