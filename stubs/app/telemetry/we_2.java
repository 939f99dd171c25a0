// Stand-in for the media session library's key-event helper: the last key handler given for a player wrapper is kept with it.
package app.telemetry;

import java.util.WeakHashMap;

public final class we_2 {
    public static final WeakHashMap<o4.l1_2, o4.w_2> handlers = new WeakHashMap<>();

    public static void b(o4.l1_2 player, o4.w_2 handler) {
        handlers.put(player, handler);
    }
}
