// Stand-in for appcompat's ResourceManagerInternal: loads drawables for resource ids.
package m;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class m2_2 {
    static m2_2 instance;

    public static synchronized m2_2 d() {
        if (instance == null) {
            instance = new m2_2();
        }
        return instance;
    }

    public synchronized Drawable g(Context context, int resId) {
        return f(resId, context, false);
    }

    public synchronized Drawable f(int resId, Context context, boolean failIfNotKnown) {
        try {
            // Plain platform lookup, with no tinting or cached drawables as in appcompat.
            return context.getDrawable(resId);
        } catch (RuntimeException e) {
            if (failIfNotKnown) {
                return null;
            }
            throw e;
        }
    }
}
