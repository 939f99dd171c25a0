// Stand-in for the media session library's session impl: a is the session, d_2 its track groups by id, i the surface.
package o4;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class h1_2 {
    public WeakReference<e0_2> a = new WeakReference<>(null);
    public final Groups d_2 = new Groups();
    public g1_2 i;

    public static final class Groups {
        public final HashMap<Object, Object> n = new HashMap<>();
    }
}
