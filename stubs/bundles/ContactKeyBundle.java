// Stands in for a generic pair of the crypto library's callers: a key pair (public first) or a parsed contact code (id, key).
package bundles;

public final class ContactKeyBundle {
    public final Object first;
    public final Object second;

    public ContactKeyBundle(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public ContactKeyBundle(int kind, Object first, Object second) {
        this(first, second);
    }
}
