package org.telegram.messenger;

/** A location request handed to the location service. */
public class LocationRequestWrapper implements LocationRequestSpec {
    public com.google.android.gms.location.LocationRequest request;
}
