// Stand-in for Play services' FusedLocationProviderClient; without Play services its calls fail as unavailable.
package t7;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.j_2;
import com.google.android.gms.tasks.Task;

public final class c_2 extends j_2 {
    public static final e l = new e("LocationServices.API", new a6.b_2(0));

    public c_2(Context context, e api, a_2 options, i_2 settings) {
        super(context, api, options, settings);
    }

    /**
     * Ignores its arguments; the real client delivers updates to the listener on the looper.
     */
    public Task f(com.google.android.gms.location.LocationRequest request, Object listener, Looper looper) {
        return unavailable();
    }
}
