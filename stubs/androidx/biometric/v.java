// Stand-in for androidx biometric's CryptoObject: b is its cipher.
package androidx.biometric;

import javax.crypto.Cipher;

public class v {
    public final Cipher b;

    public v(Cipher b) {
        this.b = b;
    }
}
