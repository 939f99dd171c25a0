// Stand-in for androidx core's Insets: left a, top b, right c, bottom d_2.
package i0;

public final class b_2 {
    public static final b_2 e = new b_2(0, 0, 0, 0);
    public final int a;
    public final int b;
    public final int c;
    public final int d_2;
    /** The same sides as SheetShadowLayout reads them: start a, top b, end c, bottom d_2. */
    public final int start, top, end, bottom;

    b_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d_2 = bottom;
        this.start = left;
        this.top = top;
        this.end = right;
        this.bottom = bottom;
    }

    public static b_2 of(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0 ? e : new b_2(left, top, right, bottom);
    }
}
