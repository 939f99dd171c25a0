// Stand-in for the QR minimal encoder's input: GS1 flag a, text b, charset c, error correction level d_2.
package b4;

import java.nio.charset.Charset;

public final class n_2 {
    public final boolean a;
    public final String b;
    public final Charset c;
    public final Object d_2;

    public n_2(boolean a, String b, Charset c, Object d_2) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d_2 = d_2;
    }
}
