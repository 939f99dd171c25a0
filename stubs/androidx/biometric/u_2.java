// Stand-in for androidx biometric's AuthenticationResult: the crypto object the prompt unlocked.
package androidx.biometric;

public class u_2 {
}
