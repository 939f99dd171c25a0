// Stand-in for the credentials library's Play-services provider: e is its context.
package f1;

import android.content.Context;

public final class a_2 {
    public final Context e;

    public a_2(Context e) {
        this.e = e;
    }
}
