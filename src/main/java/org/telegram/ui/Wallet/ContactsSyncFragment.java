/*
 * Caps a ScrollView's height at maxHeightDp: short content stays short and longer content scrolls.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.ScrollView;

import org.telegram.messenger.AndroidUtilities;

/** Scroll view no taller than the given height in dp. */
public final class ContactsSyncFragment extends ScrollView {
    public final int maxHeightDp;

    public ContactsSyncFragment(Context context, int maxHeightDp) {
        super(context);
        this.maxHeightDp = maxHeightDp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so the limit comes only from maxHeightDp; for
        // example, 300 lets the view grow to dp(300).
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(maxHeightDp), MeasureSpec.AT_MOST));
    }
}
