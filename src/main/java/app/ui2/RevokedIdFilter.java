package app.ui2;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.UUID;
import java.util.function.UnaryOperator;

/**
 * Maps enabled kind-1 tokens whose id is in the given set to a copy with
 * kind 6; all others pass through unchanged.
 */
public final class RevokedIdFilter implements UnaryOperator<AccountToken> {
    public final @NonNull HashSet<UUID> revokedIds;

    public RevokedIdFilter(@NonNull HashSet<UUID> revokedIds) {
        this.revokedIds = revokedIds;
    }


    @Override
    public AccountToken apply(AccountToken c) {
        // Only enabled kind-1 tokens change, and the copy has kind 6. A second pass therefore
        // leaves it alone, and the input is never modified.
        if (c.outgoing && c.kind == 1 && revokedIds.contains(c.id)) {
            return new AccountToken(c.id, c.timestamp, c.outgoing, c.text, 6);
        }
        return c;
    }

}
