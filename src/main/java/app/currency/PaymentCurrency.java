/*
 * Two constants, STARS and TON, with no fields or methods of their own.
 */
package app.currency;

public enum PaymentCurrency {
    STARS,
    TON
}
