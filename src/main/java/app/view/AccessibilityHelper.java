/*
 * Marks a view as an accessibility heading; on API levels below 28 it does nothing.
 */
package app.view;

import android.os.Build;
import android.view.View;

public final class AccessibilityHelper {

    public static void setHeading(View view, boolean heading) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setAccessibilityHeading(heading);
        }
    }
}
