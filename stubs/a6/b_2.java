// Stand-in for Play services' Api.AbstractClientBuilder: builds the client of an Api; a is its kind.
package a6;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.h1_2;

public class b_2 {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }

    public com.google.android.gms.common.api.c_2 a(Context context, Looper looper, m.p3_2 settings, Object options,
            h1_2 connected, h1_2 failed) {
        return a == 21 ? new c6.e(context) : new p6.d(context);
    }
}
