// Stand-in for Play services' Api.Client: c() tells whether it needs Play services, e() the version it needs.
package com.google.android.gms.common.api;

public interface c_2 {
    boolean c();

    int e();
}
