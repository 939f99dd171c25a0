// Stand-in for Play services' TaskApiCall.Builder: method id a, call c.
package com.google.android.gms.common.api.internal;

public final class t_2 {
    public int a;
    public Object c;

    /** The call as built. */
    public t_2 a() {
        return this;
    }
}
