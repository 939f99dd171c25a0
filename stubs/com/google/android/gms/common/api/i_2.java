// Stand-in for Play services' GoogleApi.Settings: c is the default.
package com.google.android.gms.common.api;

public final class i_2 {
    public static final i_2 c = new i_2();
}
