package app.ui2;

/**
 * Result of a sign-in or registration.
 */
public enum Outcome {
    OK, DEVICE, AUTHENTICATOR_REQUIRED, AUTHENTICATOR_INVALID, CREDENTIALS, CONNECTION, UNAVAILABLE
}
