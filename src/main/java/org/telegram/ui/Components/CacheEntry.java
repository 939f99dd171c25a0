package org.telegram.ui.Components;

/** A small shared cache of values by key. */
public class CacheEntry {
}
