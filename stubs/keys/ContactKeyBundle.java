// Stands in for the HPKE library's key pair (public and private key); the contact code parser keeps a (peer, key) pair in the same shape.
package keys;

public final class ContactKeyBundle {
    /** The public key (or, for a contact code, the peer id). */
    public final Object first;
    /** The private key (or, for a contact code, the peer's public key text). */
    public final Object second;
    public final Object publicKey;
    public final Object privateKey;
    public final Object payload;

    public ContactKeyBundle(Object publicKey, Object privateKey) {
        this.first = this.publicKey = publicKey;
        this.second = this.privateKey = this.payload = privateKey;
    }

    /** Kind 26: a parsed contact code: first = peer id, second = payload = the peer's key. */
    public ContactKeyBundle(int kind, Object first, Object second) {
        this(first, second);
    }

    // The state flags the dispatcher forwards have no meaning for a key pair.
    public static void apply(ContactKeyBundle bundle, boolean first, boolean second) {
    }
}
