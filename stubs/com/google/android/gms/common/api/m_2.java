// Stand-in for Play services' GoogleApiClient registry: a holds every client built.
package com.google.android.gms.common.api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class m_2 {
    public static final Set<Object> a = Collections.newSetFromMap(new WeakHashMap<>());
}
