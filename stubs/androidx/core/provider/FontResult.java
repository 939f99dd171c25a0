// Stands in for androidx.core's font request result: status 0 with the typeface, or a failure status.
package androidx.core.provider;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
