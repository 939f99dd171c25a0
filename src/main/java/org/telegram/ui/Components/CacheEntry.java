package org.telegram.ui.Components;

import java.util.HashMap;

/** A small shared cache of values by key. */
public class CacheEntry {
    public final HashMap<Object, Object> values = new HashMap<>();
}
