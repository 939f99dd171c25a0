/*
 * A linear smooth scroller whose overridden p() always returns -1.
 */
package app.sharelink;

import android.content.Context;

public final class NoneItemView extends androidx.recyclerview.widget.LinearSmoothScroller {

    public NoneItemView(Context cx) { super(cx); }

    @Override
    public int p() { return -1; }
}
