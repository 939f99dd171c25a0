// Stand-in for the player library's shared audio-track release executor and its use count.
package m2;

import java.util.concurrent.ExecutorService;

public final class g0_2 {
    public static final Object t = new Object();
    public static ExecutorService u;
    public static int v;
}
