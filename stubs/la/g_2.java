// Stand-in for Firebase's intent service base: b handles an intent, a finishes its task.
package la;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class g_2 extends Service {
    int running;

    /** Handles one intent; the base class has no message handler, so it only counts it. */
    public void b(Intent intent) {
        running++;
    }

    /** The work for an intent is finished; the service stops once nothing is running. */
    public void a(Intent intent) {
        if (--running <= 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
