// Stand-in for androidx biometric's AuthenticationResult: the crypto object the prompt unlocked.
package androidx.biometric;

public class u_2 {
    public final v a;

    public u_2(v a) {
        this.a = a;
    }
}
