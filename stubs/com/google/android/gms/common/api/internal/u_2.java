// Stand-in for Play services' TaskApiCall.
package com.google.android.gms.common.api.internal;

public final class u_2 {
    public static t_2 b() {
        return new t_2();
    }
}
