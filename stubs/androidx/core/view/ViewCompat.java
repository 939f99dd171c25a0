// Stand-in for androidx core's ViewCompat: requestApplyInsets on the real view.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
