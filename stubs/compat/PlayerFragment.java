// Stands in for androidx.core's ViewCompat.setOnApplyWindowInsetsListener.
package compat;

import android.view.View;

public final class PlayerFragment {
    public static void setListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
