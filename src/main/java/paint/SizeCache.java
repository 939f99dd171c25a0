/*
 * Keeps one SizeCache per session id in a static table, created on first get, and maps brush keys
 * to sizes, with a caller-given fallback for keys never put.
 */
package paint;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Brush sizes picked in a paint session, by brush key ("-1" is the current brush).
 */
public final class SizeCache {
    public static final SparseArray<SizeCache> sessions = new SparseArray<>();

    public final HashMap<String, Float> sizes = new HashMap<>();
    public float defaultValue = 0.25F;

    /**
     * Synchronized so that concurrent first calls for one id share a single cache.
     */
    public static synchronized SizeCache get(int sessionId) {
        SizeCache cache = sessions.get(sessionId);
        if (cache == null) sessions.put(sessionId, cache = new SizeCache());
        return cache;
    }

    public void put(String key, float size) {
        sizes.put(key, size);
    }

    public float lookup(String key, float fallback) {
        Float size = sizes.get(key);
        return size != null ? size : fallback;
    }
}
