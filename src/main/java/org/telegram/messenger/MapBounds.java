package org.telegram.messenger;

import android.graphics.RectF;

/** The part of the map to show. */
public class MapBounds {
    public RectF bounds;
}
