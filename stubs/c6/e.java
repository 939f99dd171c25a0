// Stand-in for Play services' sign-in client.
package c6;

import android.content.Context;

public final class e extends p6.d {
    public e(Context context) {
        super(context);
    }
}
