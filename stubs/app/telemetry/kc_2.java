// Stand-in for the compat library's resource helper: a(context, id) a colour state list, b(context, id) a drawable.
package app.telemetry;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class kc_2 {
    public static ColorStateList a(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
