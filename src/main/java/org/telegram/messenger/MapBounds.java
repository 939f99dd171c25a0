package org.telegram.messenger;

import com.google.android.gms.maps.model.LatLngBounds;

/** The part of the map to show. */
public class MapBounds {
    public LatLngBounds bounds;
}
