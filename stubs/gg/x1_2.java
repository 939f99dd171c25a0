// Stand-in for a library runnable: kind 1 hands a loaded typeface to its font callback.
package gg;

import android.graphics.Typeface;

public final class x1_2 implements Runnable {
    final int kind;
    final Object target;
    final Object value;

    public x1_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((g2.j0_2) target).a((Typeface) value);
    }
}
