package app.currency;

public class PaymentCurrency {
}
