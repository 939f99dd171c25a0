package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Takes the payment method picked on a form opened from another (a), then runs the given step. */
public class vl0 {
    public final gm0 a;
    public final Runnable b;

    public vl0(gm0 form, Runnable onPicked) {
        a = form;
        b = onPicked;
    }

    /** A new card (its token json and name, saved when save) or a saved one (card). */
    public boolean c(String tokenJson, String cardName, boolean save, String googlePayToken, TLRPC.TL_paymentSavedCredentialsCard card) {
        a.J0 = card;
        a.T0 = cardName;
        a.paymentJson = card == null ? tokenJson : null;
        a.h1 = save;
        if (b != null) {
            b.run();
        }
        return true;
    }
}
