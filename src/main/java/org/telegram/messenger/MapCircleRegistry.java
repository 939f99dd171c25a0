package org.telegram.messenger;

import java.util.ArrayList;

/** The circles drawn on a map. */
public class MapCircleRegistry {
    public final ArrayList<Object> circles = new ArrayList<>();
}
