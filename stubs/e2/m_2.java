// Stand-in for the player library's AudioProcessor: a is the empty buffer.
package e2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class m_2 {
    public static final ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
