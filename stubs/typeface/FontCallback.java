// Stands in for androidx.core's FontsContractCompat.FontRequestCallback: the downloaded typeface, or why there is none.
package typeface;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onTypefaceRetrieved(Typeface typeface);

    public abstract void onTypefaceRequestFailed(int reason);
}
