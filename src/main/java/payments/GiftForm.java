package payments;

/** The payment form answered for a gift invoice. */
public final class GiftForm {
}
