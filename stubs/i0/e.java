// Stand-in for androidx core's TypefaceCompat: a cache of typefaces made from font resources.
package i0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public final class e {
    public static final a0.j_2 b = new a0.j_2(16);
    public static final Impl a = new Impl();

    public static String b(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    public static Typeface a(Context context, h0.d family, Resources resources, int id, String path, int cookie,
            int style, g2.j0_2 callback) {
        Typeface typeface = null;
        // Only the first font that loads is kept, whereas TypefaceCompat builds one typeface from
        // the whole family.
        for (int fontId : family.fonts) {
            typeface = a.e(context, resources, fontId, path, style);
            if (typeface != null) {
                break;
            }
        }
        if (typeface == null) {
            // A null callback throws here; TypefaceCompat skips it.
            callback.b();
            return null;
        }
        b.b(b(resources, id, path, cookie, style), typeface);
        new Handler(Looper.getMainLooper()).post(new gg.x1_2(1, callback, typeface));
        return typeface;
    }

    public static final class Impl {
        public Typeface e(Context context, Resources resources, int id, String path, int style) {
            try {
                Typeface typeface = resources.getFont(id);
                return style == 0 || typeface == null ? typeface : Typeface.create(typeface, style);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
