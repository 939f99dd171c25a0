// Stand-in for Play services' Result of a pending call.
package com.google.android.gms.common.api;

public class r_2 {
    public final Status status;

    public r_2(Status status) {
        this.status = status;
    }
}
