/*
 * Biometric authentication callback whose error, success and failure handlers do nothing unless a
 * subclass overrides them.
 */
package app.telemetry;

public abstract class BiometricCallback {
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    public void onAuthenticationSucceeded(androidx.biometric.u_2 result) {
    }

    public void onAuthenticationFailed() {
    }
}
