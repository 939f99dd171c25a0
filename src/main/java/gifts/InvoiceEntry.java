package gifts;

import org.telegram.tgnet.TLRPC;

import payments.GiftInvoice;

/** A loaded payment form kept for its invoice, so the payment sheet can show it as ready. */
public final class InvoiceEntry {
    public final GiftInvoice invoice;
    public final TLRPC.TL_payments_paymentFormStarGift form;

    public InvoiceEntry(GiftInvoice invoice, TLRPC.TL_payments_paymentFormStarGift form) {
        this.invoice = invoice;
        this.form = form;
    }
}
