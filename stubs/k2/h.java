// Stand-in for the player library's cache: entries p by key, and c, the lock it releases.
package k2;

import java.util.HashMap;

public final class h {
    public final HashMap<Object, g_2> p = new HashMap<>();
    public final Lock c = new Lock();

    public static final class Lock {
        boolean open;

        /** Opens the condition and wakes waiters. */
        public synchronized void e() {
            open = true;
            notifyAll();
        }
    }
}
