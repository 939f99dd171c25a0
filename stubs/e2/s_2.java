// Stand-in for the player library's speed and pitch processor: speed c, pitch d, formats e-h, buffers k and l, sample rate b.
package e2;

import java.nio.ByteBuffer;

public final class s_2 extends m_2 {
    public int b;
    public float c;
    public float d;
    public j_2 e;
    public j_2 f;
    public j_2 g;
    public j_2 h;
    public ByteBuffer k;
    public ByteBuffer l;
}
