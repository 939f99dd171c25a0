package yh;

import zf.a_2;

/** A gift as offered in one currency: c is its price there. */
public final class z2_2 {
    public final a_2 c;

    public z2_2(a_2 price) {
        this.c = price;
    }
}
