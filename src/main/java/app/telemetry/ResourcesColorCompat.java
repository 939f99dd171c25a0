/*
 * Resolves a ColorStateList for a resource id in three steps: a cache lookup keyed by resources
 * and theme, inflation from XML for values that are not colors, and then the framework's
 * getColorStateList as a fallback. Only successful inflations are cached, and plain color values
 * never are. loadDrawable just delegates to m.m2_2.
 */
package app.telemetry;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

public abstract class ResourcesColorCompat {
    public static ColorStateList loadColorStateList(Context context, int resId) {
        boolean entryMatches;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        h0.i_2 cacheKey = new h0.i_2(resources, theme);
        ColorStateList colorStateList = null;
        // The lock guards the shared cache map. An entry is used only if its stored configuration
        // equals the current one and its stored hash matches theme.hashCode(), or 0 when theme is
        // null; a stale entry is removed.
        synchronized (h0.j_2.c) {
            SparseArray sparseArray = (SparseArray) h0.j_2.b.get(cacheKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                h0.h cacheEntry = (h0.h) sparseArray.get(resId);
                if (cacheEntry != null) {
                    if (cacheEntry.b.equals(resources.getConfiguration())) {
                        if (theme == null) {
                            entryMatches = cacheEntry.c == 0;
                        } else {
                            entryMatches = cacheEntry.c == theme.hashCode();
                        }
                    } else {
                        entryMatches = false;
                    }
                    if (entryMatches) {
                        colorStateList = cacheEntry.a;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        ThreadLocal threadLocal = h0.j_2.a;
        // Each thread reuses one TypedValue, created the first time that thread calls here.
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        // Types 28 to 31 are the TypedValue color-int types, so such values skip inflation, leave
        // colorStateList null and end at the framework call.
        boolean isColorInt = type >= 28 && type <= 31;
        if (!isColorInt) {
            XmlResourceParser xml = resources.getXml(resId);
            // Inflation errors are logged and swallowed, the parser is closed either way, and a
            // null result falls through to the framework call.
            try {
                colorStateList = h0.c_2.a(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                xml.close();
            }
        }
        if (colorStateList != null) {
            h0.j_2.a(cacheKey, resId, colorStateList, theme);
        } else {
            colorStateList = resources.getColorStateList(resId, theme);
        }
        return colorStateList;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return m.m2_2.d().g(context, resId);
    }
}
