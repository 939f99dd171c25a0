// Stand-in for the player library's decoder counter: c0 counts the live decoders.
package m2;

import java.util.concurrent.atomic.AtomicInteger;

public final class q0_2 {
    public static final AtomicInteger c0 = new AtomicInteger();
}
