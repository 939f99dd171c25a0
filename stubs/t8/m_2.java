// Stand-in for Play services vision's Barcode: raw value b and corner points e.
package t8;

import android.graphics.Point;

public final class m_2 {
    public final String b;
    public final Point[] e;

    public m_2(String b, Point[] e) {
        this.b = b;
        this.e = e;
    }
}
