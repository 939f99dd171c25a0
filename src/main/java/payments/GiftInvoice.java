package payments;

public class GiftInvoice {
}
