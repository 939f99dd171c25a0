// Stand-in for androidx core's ViewCompat statics: the view map a, and k, which marks an accessibility heading.
package r0;

import android.view.View;

import java.util.WeakHashMap;

public final class i0_2 {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();

    public static void k(View view, boolean heading) {
        view.setAccessibilityHeading(heading);
    }
}
