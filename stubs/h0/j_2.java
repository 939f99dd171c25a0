// Stand-in for androidx core's ResourcesCompat caches: a TypedValue per thread and ColorStateLists per resources and theme.
package h0;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class j_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<i_2, SparseArray<h>> b = new WeakHashMap<>();
    public static final Object c = new Object();

    public static void a(i_2 key, int resId, ColorStateList list, Resources.Theme theme) {
        synchronized (c) {
            SparseArray<h> entries = b.get(key);
            if (entries == null) {
                b.put(key, entries = new SparseArray<>());
            }
            entries.append(resId, new h(list, key.resources.getConfiguration(), theme == null ? 0 : theme.hashCode()));
        }
    }
}
