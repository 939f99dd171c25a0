/*
 * A Predicate whose test is chosen by mode at construction. Modes 0 and 1 reject a DateOption
 * whose value is in the target HashSet. Any other mode treats the target as a
 * DisallowedGiftsHolder and checks a StarGift against its disallowedGifts flags. and, or and
 * negate use the interface defaults, so combined predicates still call test.
 */
package app.misc;


import java.util.HashSet;
import java.util.function.Predicate;

import app.gifts.ui.DisallowedGiftsHolder;

import org.telegram.tgnet.tl.TL_stars;

public final class GiftFilter implements Predicate {

    public final Object target;
    public final int mode;

    public GiftFilter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        switch (this.mode) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object virtual) {
        boolean z = true;
        switch (this.mode) {
            case 0:
                // Example: with the target set {5, 7}, an option with value 7 gives false and
                // value 3 gives true.
                if (((HashSet) this.target).contains(((DateOption) virtual).value)) {
                    z = false;
                }
                return z;
            case 1:
                if (((HashSet) this.target).contains(((DateOption) virtual).value)) {
                    z = false;
                }
                return z;
            default:
                DisallowedGiftsHolder ui_adapter = (DisallowedGiftsHolder) this.target;
                TL_stars.StarGift starGift = (TL_stars.StarGift) virtual;
                // Unique gifts are checked first, and only disallow_unique_stargifts decides them.
                if (starGift instanceof TL_stars.TL_starGiftUnique) {
                    return !ui_adapter.disallowedGifts.disallow_unique_stargifts;
                }
                ui_adapter.getClass();
                // Unlimited gifts depend only on disallow_unlimited_stargifts.
                if (!starGift.limited) {
                    return !ui_adapter.disallowedGifts.disallow_unlimited_stargifts;
                }
                // A limited gift still passes when it can be upgraded and unique gifts are allowed
                return !(ui_adapter.disallowedGifts.disallow_limited_stargifts && (!starGift.can_upgrade || ui_adapter.disallowedGifts.disallow_unique_stargifts));
        }
    }
}
