// Stand-in for Play services' telemetry logging client; without Play services a log call fails as unavailable.
package r6;

import android.content.Context;

import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.j_2;
import com.google.android.gms.tasks.Task;

public final class d extends j_2 {
    public static final com.google.android.gms.common.api.e m = new com.google.android.gms.common.api.e("ClientTelemetry.API", new a6.b_2(0));

    public d(Context context, com.google.android.gms.common.api.e api, p6.q_2 options, i_2 settings) {
        super(context, api, null, settings);
    }

    public Task f(p6.p_2 data) {
        return unavailable();
    }
}
