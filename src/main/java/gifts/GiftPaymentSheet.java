package gifts;

public class GiftPaymentSheet {
}
