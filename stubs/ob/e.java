// Stand-in for the QR minimal encoder's segment: mode a, start, charset index, length d_2.
package ob;

import com.google.zxing.qrcode.decoder.Mode;

public final class e {
    final app.ui2.EngineConnection owner;
    public final Mode a;
    public final int from;
    public final int charset;
    public final int d_2;

    public e(app.ui2.EngineConnection owner, Mode a, int from, int charset, int d_2) {
        this.owner = owner;
        this.a = a;
        this.from = from;
        this.charset = charset;
        this.d_2 = d_2;
    }

    /** Bytes this segment takes in its charset. */
    public int a() {
        if (a != Mode.BYTE) {
            return d_2;
        }
        b4.n_2 input = (b4.n_2) owner.tertiary;
        return input.b.substring(from, from + d_2).getBytes(input.c).length;
    }

    @Override
    public String toString() {
        return a + "(" + from + "," + d_2 + ")";
    }
}
