// Stand-in for Play services' location services API wrapper over a GoogleApiClient.
package com.google.android.gms.common.api.internal;

public final class d0_2 extends org.telegram.messenger.LocationServicesApi {
    public f0_2 a;
}
