/*
 * Content is a vertical LinearLayout set as the sheet's custom view. The body is inserted first
 * with a weight so it takes the leftover height, and the footer is appended below at its own
 * height. A runnable can take over cancelling.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Bottom sheet of a wallet request: a scrolling body above a fixed footer with the buttons. */
public final class ResultListener extends BottomSheet {
    public final LinearLayout content;
    public Runnable onCancel;
    public boolean completed;

    public ResultListener(Context context, ThemeResourcesProvider resources) {
        super(1, context, resources, false);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        customView = content;
    }

    public final void setBodyView(View body) {
        // Index 0 keeps the body above a footer added earlier. Height 0 with weight 1 lets it fill
        // whatever the footer leaves.
        content.addView(body, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final void setFooterView(View footer) {
        content.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void showFailure() {
        // Only shakes the content; no state changes.
        AndroidUtilities.shakeView(content);
    }

    @Override
    public void cancel() {
        // When set, onCancel replaces the default cancel entirely, so the sheet stays open unless
        // the runnable closes it.
        if (onCancel != null) {
            onCancel.run();
        } else {
            super.cancel();
        }
    }
}
