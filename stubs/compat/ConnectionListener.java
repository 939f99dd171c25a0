// Stands in for androidx.core's ViewCompat.requestApplyInsets.
package compat;

import android.view.View;

public final class ConnectionListener {
    public static void refresh(View view) {
        view.requestApplyInsets();
    }
}
