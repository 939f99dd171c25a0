// PLACEHOLDER stand-in (being written)
package com.google.android.gms.maps.model;

public class LatLng {
}
