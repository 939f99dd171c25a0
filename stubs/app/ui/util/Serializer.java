// Stand-in for the datastore library's default serializer (writes a node's bytes).
package app.ui.util;

import android.support.v4.media.session.z_2;

public final class Serializer {
    public static final z_2 instance = new z_2(0, null, null, null);
}
