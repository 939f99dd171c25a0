/*
 * Holds an r6.d client built from the context, r6.d.m, a p6.q_2 label and i_2.c, plus an
 * AtomicLong lastUsed that starts at -1.
 */
package app.telemetry;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class MlKitClient {
    public final r6.d client;
    public final AtomicLong lastUsed;

    public MlKitClient(Context context, int variant) {
        // Variant 1 uses the "mlkit:natural_language" label, while 2 and every other value use
        // "mlkit:vision", so the default branch matches case 2.
        switch (variant) {
            case 1:
                lastUsed = new AtomicLong(-1L);
                client = new r6.d(context, r6.d.m, new p6.q_2("mlkit:natural_language"),
                        com.google.android.gms.common.api.i_2.c);
                break;
            case 2:
                lastUsed = new AtomicLong(-1L);
                client = new r6.d(context, r6.d.m, new p6.q_2("mlkit:vision"),
                        com.google.android.gms.common.api.i_2.c);
                break;
            default:
                lastUsed = new AtomicLong(-1L);
                client = new r6.d(context, r6.d.m, new p6.q_2("mlkit:vision"),
                        com.google.android.gms.common.api.i_2.c);
                break;
        }
    }
}
