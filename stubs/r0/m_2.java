// Stand-in for androidx core's OnApplyWindowInsetsListener.
package r0;

import android.view.View;

public interface m_2 {
    l1_2 J0(View view, l1_2 insets);
}
