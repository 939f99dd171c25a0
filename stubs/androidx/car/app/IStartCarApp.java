// Stand-in for the car app library's IStartCarApp binder interface.
package androidx.car.app;

import android.content.Intent;

public interface IStartCarApp {
    void startCarApp(Intent intent);
}
