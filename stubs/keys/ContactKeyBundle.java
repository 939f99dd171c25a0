// Stands in for the HPKE library's key pair: the public and the private key.
package keys;

public final class ContactKeyBundle {
    public final KeyHandle publicKey;
    public final KeyHandle privateKey;

    public ContactKeyBundle(KeyHandle publicKey, KeyHandle privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    // The state flags the dispatcher forwards have no meaning for a key pair.
    public static void apply(ContactKeyBundle bundle, boolean first, boolean second) {
    }
}
