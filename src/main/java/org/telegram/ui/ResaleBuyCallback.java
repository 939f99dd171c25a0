package org.telegram.ui;

import app.currency.PaymentCurrency;
import app.gifts.ui.SortMenuHost;
import app.stars.BalanceProvider;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * The end of buying a gift on resale for oneself (selfId): the progress closes; a bought gift
 * goes to the picker's callback and the picker closes, a failure is shown.
 */
public class ResaleBuyCallback implements BalanceProvider.PurchaseCallback {
    public final SortMenuHost host;
    public final AlertDialog progressDialog;
    public final PaymentCurrency currency;
    public final TL_stars.TL_starGiftUnique gift;
    public final long selfId;

    public ResaleBuyCallback(SortMenuHost host, AlertDialog progressDialog, PaymentCurrency currency, TL_stars.TL_starGiftUnique gift, long selfId) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.currency = currency;
        this.gift = gift;
        this.selfId = selfId;
    }

    @Override
    public void onPurchaseResult(boolean success, String error) {
        progressDialog.dismiss();
        if (success) {
            if (host.giftCallback != null) {
                host.giftCallback.onResult(gift);
            }
            host.dismiss();
            return;
        }
        String text = "BALANCE_TOO_LOW".equals(error)
                ? (currency == PaymentCurrency.TON ? "Недостаточно TON на балансе." : "Недостаточно звёзд на балансе.")
                : error;
        new AlertDialog.Builder(host.getContext()).setMessage(text).setPositiveButton("ОК", null).show();
    }
}
