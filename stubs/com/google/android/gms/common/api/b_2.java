// Stand-in for Play services' Api.ApiOptions.NoOptions: B is the one instance.
package com.google.android.gms.common.api;

public final class b_2 implements a_2 {
    public static final b_2 B = new b_2();
}
