package payments;

import org.telegram.tgnet.TLObject;

/** One star-gift purchase a payment sheet can buy: the invoice sent to get its payment form. */
public final class GiftInvoice {
    public final TLObject invoice;
    public final long stars;

    public GiftInvoice(TLObject invoice, long stars) {
        this.invoice = invoice;
        this.stars = stars;
    }
}
