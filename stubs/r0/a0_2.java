// Stand-in for androidx core's ViewCompat.setOnApplyWindowInsetsListener: installs the listener on the real view.
package r0;

import android.view.View;

public final class a0_2 {
    public static void i(View view, m_2 listener) {
        view.setOnApplyWindowInsetsListener(listener == null ? null
                : (v, insets) -> listener.J0(v, new l1_2(insets)).toWindowInsets());
    }

    public static void i(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
