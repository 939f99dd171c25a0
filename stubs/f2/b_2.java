// Stand-in for the player library's Cue: text a, alignments b and c, bitmap d_2, line e with type f and anchor g, position h_2 with anchor i, size j, bitmap height k, window color l/m, text size n/o, vertical type p, shear q, z-index r.
package f2;

import android.graphics.Bitmap;
import android.text.Layout;

public final class b_2 {
    public final CharSequence a;
    public final Layout.Alignment b;
    public final Layout.Alignment c;
    public final Bitmap d_2;
    public final float e;
    public final int f;
    public final int g;
    public final float h_2;
    public final int i;
    public final float j;
    public final float k;
    public final boolean l;
    public final int m;
    public final int n;
    public final float o;
    public final int p;
    public final float q;
    public final int r;

    public b_2(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType,
            float shearDegrees, int zIndex) {
        a = text;
        b = textAlignment;
        c = multiRowAlignment;
        d_2 = bitmap;
        e = line;
        f = lineType;
        g = lineAnchor;
        h_2 = position;
        i = positionAnchor;
        n = textSizeType;
        o = textSize;
        j = size;
        k = bitmapHeight;
        l = windowColorSet;
        m = windowColor;
        p = verticalType;
        q = shearDegrees;
        r = zIndex;
    }
}
