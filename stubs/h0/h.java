// Stand-in for androidx core's cached ColorStateList entry: list a, configuration b, theme hash c.
package h0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public final class h {
    public final ColorStateList a;
    public final Configuration b;
    public final int c;

    public h(ColorStateList a, Configuration b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
