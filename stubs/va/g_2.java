// Stand-in for ML Kit's MlKitContext: the application context ML Kit works in.
package va;

import android.content.Context;

public final class g_2 {
    static g_2 instance;
    final Context context;

    public g_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized g_2 c() {
        if (instance == null) {
            instance = new g_2(org.telegram.messenger.ApplicationLoader.applicationContext);
        }
        return instance;
    }

    public Context b() {
        return context;
    }
}
