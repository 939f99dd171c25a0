// Stand-in for Play services' client callbacks for one Api: api and whether it is optional.
package com.google.android.gms.common.api.internal;

public final class h1_2 {
    public final com.google.android.gms.common.api.e api;
    public final boolean optional;

    public h1_2(com.google.android.gms.common.api.e api, boolean optional) {
        this.api = api;
        this.optional = optional;
    }
}
