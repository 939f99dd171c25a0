// Stand-in for androidx core's ViewCompat.requestApplyInsets.
package r0;

import android.view.View;

public final class y_2 {
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
