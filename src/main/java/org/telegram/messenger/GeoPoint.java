package org.telegram.messenger;

public class GeoPoint {
}
