// Stand-in for androidx core's ResourcesCompat.FontCallback: a(typeface) on success, b() on failure.
package g2;

import android.graphics.Typeface;

public abstract class j0_2 {
    public abstract void a(Typeface typeface);

    public abstract void onFailed();

    public final void b() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::onFailed);
    }
}
