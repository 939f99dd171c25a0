/*
 * Created once at class initialization; the holder cannot be instantiated.
 */
package org.telegram.ui.Components;

/** The process-wide CacheEntry. */
public final class StaticCache {
    public static final CacheEntry instance = new CacheEntry();

    private StaticCache() {
    }
}
