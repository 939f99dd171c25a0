/*
 * Predicate whose test is picked by kind. Most kinds compare the argument with the single long
 * held in userId, and each kind casts the argument to the type it expects, so a wrong type throws
 * ClassCastException. Kinds 0 to 4 take a token, a boxed Long, a user or a TL object, and any
 * other kind takes a map entry of a view and a time. and, or and negate only delegate to the
 * Predicate defaults, so combined predicates still use the chosen kind's test.
 */
package app.ui2;

import android.view.View;


import java.util.Map;
import java.util.function.Predicate;

import org.telegram.messenger.ChatObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

// Several predicates in one class; kind selects which test runs.
public final class FilterPredicate implements Predicate {
    public final int kind;
    public final long userId;

    public FilterPredicate(long userId, int kind) {
        this.kind = kind;
        this.userId = userId;
    }

    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    public Predicate negate() {
        switch (kind) {
            default: return Predicate.super.negate();
        }
    }

    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    public final boolean test(Object object) {
        switch (kind) {
            // Kind 0 keeps tokens whose timestamp is at or before userId, so here the field holds
            // a time bound rather than a user id.
            case 0: return ((AccountToken) object).timestamp <= userId;
            case 1: return !ContactCard.isWithinWindow((Long) object, userId);
            case 2: return ((TLRPC.User) object).id == userId;
            case 3: return ((TLRPC.User) object).id == userId;
            case 4: {
                TLObject tlObject = (TLObject) object;
                if (tlObject instanceof TLRPC.User) {
                    // A user passes only when its id differs from userId, a chat passes only
                    // without admin rights, and any other TL object is rejected.
                    return ((TLRPC.User) tlObject).id != userId;
                }
                if (tlObject instanceof TLRPC.Chat) {
                    TLRPC.Chat chat = (TLRPC.Chat) tlObject;
                    return !ChatObject.hasAdminRights(chat);
                }
                return false;
            }
            default: {
                // Keeps entries whose view is not visible or was last seen more than 300 ms before userId.
                Map.Entry entry = (Map.Entry) object;
                return !(((View) entry.getKey()).isAttachedToWindow()
                        && ((View) entry.getKey()).isShown()
                        && ((View) entry.getKey()).getWindowVisibility() == View.VISIBLE
                        && userId - (Long) entry.getValue() <= 300L);
            }
        }
    }
}
