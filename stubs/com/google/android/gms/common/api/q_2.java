// Stand-in for ML Kit's LazyInstanceMap: makes one instance per key with Q0 and keeps it.
package com.google.android.gms.common.api;

import java.util.HashMap;

public abstract class q_2 {
    final HashMap<Object, Object> instances = new HashMap<>();

    public q_2(int capacity) {
    }

    public abstract Object Q0(Object key);

    public synchronized Object get(Object key) {
        Object value = instances.get(key);
        if (value == null) {
            instances.put(key, value = Q0(key));
        }
        return value;
    }
}
