// Stands in for androidx.core's posted "typeface retrieved" call of a font request.
package futures;

import android.graphics.Typeface;

import typeface.FontCallback;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final FontCallback callback;
    public final Typeface typeface;

    public DeferredCall(int kind, FontCallback callback, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
