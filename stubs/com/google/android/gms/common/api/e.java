// Stand-in for Play services' Api descriptor: builder a, key b, name c.
package com.google.android.gms.common.api;

public final class e {
    public final a6.b_2 a;
    public final Object b = new Object();
    public final String c;

    public e(String c, a6.b_2 a) {
        this.c = c;
        this.a = a;
    }
}
