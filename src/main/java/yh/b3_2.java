package yh;

import java.util.HashMap;

import app.currency.PaymentCurrency;

/**
 * State of a star-gift sheet: the gift in each currency it can be paid in (o), the currency picked
 * now (q), and n, told once (with false) when the gift is handed on to be sent.
 */
public final class b3_2 {
    public interface Listener {
        void a(boolean cancelled);
    }

    public final HashMap<PaymentCurrency, z2_2> o = new HashMap<>();
    public PaymentCurrency q = PaymentCurrency.STARS;
    public Listener n;
}
