package zf;

import app.stars.BalanceProvider;

/** An amount of one currency: b is the count of its smallest units (Stars, or nanotons for TON). */
public final class a_2 {
    public final long b;

    public a_2(long b) {
        this.b = b;
    }

    /** The amount of a known balance. */
    public static a_2 l(BalanceProvider.Balance balance) {
        return new a_2(balance.amount);
    }

    public long a() {
        return b;
    }
}
