/*
 * Closes the receive sheet, then either opens an external page to buy TON through an ACTION_VIEW
 * intent or runs the ReceiveRequest the sheet was opened with. showBuy takes precedence over the
 * request.
 */
package org.telegram.ui.Wallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.media.ActionButton;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Button of the receive sheet: buy TON, or go on with the request the sheet was opened for. */
public final class ReceiveClickListener implements View.OnClickListener {
    public final boolean showBuy;
    public final BottomSheet sheet;
    public final ReceiveRequest request;
    public final ActionButton button;
    public final int currentAccount;
    public final ThemeResourcesProvider resourcesProvider;

    public ReceiveClickListener(boolean showBuy, BottomSheet sheet, ReceiveRequest request, ActionButton button, int currentAccount, ThemeResourcesProvider resourcesProvider) {
        this.showBuy = showBuy;
        this.sheet = sheet;
        this.request = request;
        this.button = button;
        this.currentAccount = currentAccount;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before either branch, so the sheet closes even when the activity cannot start.
        sheet.dismiss();
        if (showBuy) {
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ton.org/buy-toncoin")));
            } catch (Exception e) {
                FileLog.error(e);
            }
        } else if (request != null) {
            request.run();
        }
    }
}
