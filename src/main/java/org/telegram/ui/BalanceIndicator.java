package org.telegram.ui;

import app.currency.PaymentCurrency;
import app.stars.BalanceProvider;
import org.telegram.messenger.UserConfigStore;

/** The stars balance the app shows; update asks the server for it again after a purchase. */
public class BalanceIndicator {
    public void update(boolean force) {
        BalanceProvider.getInstance(UserConfigStore.selectedAccount, PaymentCurrency.STARS).reload(null, false, force);
    }
}
