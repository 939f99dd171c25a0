// Stand-in for androidx core's WindowInsetsCompat: a gives the insets of a type mask; b is the consumed value.
package r0;

import android.view.WindowInsets;

public final class l1_2 {
    public static final l1_2 b = new l1_2(WindowInsets.CONSUMED);
    public final Impl a;
    final WindowInsets insets;

    public l1_2(WindowInsets insets) {
        this.insets = insets;
        this.a = new Impl();
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public final class Impl {
        public i0.b_2 f(int typeMask) {
            android.graphics.Insets i = insets.getInsets(typeMask);
            return i0.b_2.of(i.left, i.top, i.right, i.bottom);
        }
    }
}
