/*
 * Predicate whose test is chosen by the kind given at construction: kind 0 accepts a TypedItem of
 * type 5, kinds 1 and 3 reject null, kind 2 rejects messages with an empty key, and any other kind
 * keeps gifts that are not auctions.
 */
package app.stickers;

import java.util.Objects;

import java.util.function.Predicate;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_stars;

public final class SwitchPredicate implements Predicate {
    public final int kind;

    public SwitchPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                return ((TypedItem) value).type == 5;
            case 1:
                return ((String) value) != null;
            case 2:
                return !MessageObject.isEmptyKey(((MessageObject) value).key);
            case 3:
                return Objects.nonNull((TLObject) value);
            default:
                return !((TL_stars.StarGift) value).auction;
        }
    }
}
