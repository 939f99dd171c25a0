// Stand-in for androidx biometric's main-thread executor.
package androidx.biometric;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class o_2 implements Executor {
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
