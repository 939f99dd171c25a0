/*
 * Wallet sheet that keeps its pages and an optional onHide hook; dismiss closes the sheet first
 * and then runs the hook.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sheet showing one transaction or a carousel of them; onHide runs when it closes. */
public final class TransactionSheet extends WalletSheet {
    public final View[] pages;
    public Runnable onHide;

    public TransactionSheet(Context context, ViewGroup content, ThemeResourcesProvider resourcesProvider, ViewGroup container, View[] pages, Context activity) {
        super(context, container, resourcesProvider);
        this.pages = pages;
    }

    public final void setOnHide(Runnable onHide) {
        this.onHide = onHide;
    }

    /** A sheet with a comment field follows the keyboard. */
    public final void setEditable(boolean editable) {
        if (getWindow() != null) {
            // Resize lets the keyboard shrink the window so the field stays visible; otherwise the
            // layout is left in place. Without a window nothing changes.
            getWindow().setSoftInputMode(editable ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onHide != null) {
            // The hook is cleared before it runs, so a second dismiss, even one made by the hook
            // itself, does not run it again.
            Runnable hide = onHide;
            onHide = null;
            hide.run();
        }
    }
}
