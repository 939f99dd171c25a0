package org.telegram.messenger;

/** A place on the map. */
public class GeoPoint {
    public double latitude, longitude;
}
