package org.telegram.messenger;

/** A place on the map. */
public class GeoPoint {
    public double latitude, longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
