// Stand-in for ML Kit's optional-module load reporter: the reporting client and the time of the last report (-1 none).
package app.telemetry;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class jg_2 {
    public final r6.d a;
    public final AtomicLong b = new AtomicLong(-1);
    public final int kind;

    public jg_2(Context context, int kind) {
        this.a = new r6.d(context, r6.d.m, null, com.google.android.gms.common.api.i_2.c);
        this.kind = kind;
    }
}
