// Stand-in for the QR minimal encoder's edge: mode a, start b, charset index c, length d_2, previous edge e.
package ob;

import com.google.zxing.qrcode.decoder.Mode;

public final class d {
    public final Mode a;
    public final int b;
    public final int c;
    public final int d_2;
    public final d e;

    public d(Mode a, int b, int c, int d_2, d e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d_2 = d_2;
        this.e = e;
    }
}
