package payments;

import org.telegram.tgnet.TLRPC;

/** The payment form answered for a gift invoice. */
public final class GiftForm {
    public final GiftInvoice invoice;
    public final TLRPC.TL_payments_paymentFormStarGift form;

    public GiftForm(GiftInvoice invoice, TLRPC.TL_payments_paymentFormStarGift form) {
        this.invoice = invoice;
        this.form = form;
    }
}
