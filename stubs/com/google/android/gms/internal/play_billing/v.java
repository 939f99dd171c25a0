// Stand-in for a highlighter result: c holds (start, end, flags) triples as returned; b() sorts them by start once and keeps them in b.
package com.google.android.gms.internal.play_billing;

import java.util.Arrays;

public final class v {
    public Object b;
    public Object c;

    public v(int[] ranges) {
        this.c = ranges;
    }

    public int[] b() {
        if (b == null) {
            int[] raw = (int[]) c;
            Integer[] order = new Integer[raw.length / 3];
            for (int i = 0; i < order.length; i++) {
                order[i] = i;
            }
            Arrays.sort(order, (x, y) -> Integer.compare(raw[x * 3], raw[y * 3]));
            int[] sorted = new int[order.length * 3];
            for (int i = 0; i < order.length; i++) {
                System.arraycopy(raw, order[i] * 3, sorted, i * 3, 3);
            }
            b = sorted;
        }
        return (int[]) b;
    }
}
