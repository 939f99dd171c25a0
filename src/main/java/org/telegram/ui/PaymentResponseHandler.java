package org.telegram.ui;

import android.widget.TextView;

import app.gifts.sheets.GiftDetailSheet;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/**
 * Kind 7: the answer to depositing a gift. The payload is kept for the confirm button and its
 * code replaces the progress in the hint; an error is shown there instead.
 */
public class PaymentResponseHandler implements ResponseCallback {
    public final GiftDetailSheet sheet;
    public final boolean[] generating;
    public final TextView hintText;
    public final TL_stars.starGiftDepositPayload[] payloads;
    public final Runnable[] cancelActions;
    public final int kind;

    public PaymentResponseHandler(GiftDetailSheet sheet, boolean[] generating, TextView hintText, TL_stars.starGiftDepositPayload[] payloads, Runnable[] cancelActions, int kind) {
        this.sheet = sheet;
        this.generating = generating;
        this.hintText = hintText;
        this.payloads = payloads;
        this.cancelActions = cancelActions;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response, Object error) {
        generating[0] = false;
        if (response instanceof TL_stars.starGiftDepositPayload) {
            payloads[0] = (TL_stars.starGiftDepositPayload) response;
            hintText.setText(payloads[0].slug);
        } else {
            hintText.setText(error instanceof TLRPC.TL_error ? ((TLRPC.TL_error) error).text : null);
            if (cancelActions[0] != null) {
                cancelActions[0].run();
            }
        }
    }
}
