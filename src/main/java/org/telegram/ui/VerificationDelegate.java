package org.telegram.ui;

/** Hears about a request that needs the phone verified first. */
public interface VerificationDelegate {
    void onRequestError(String error, String message);

    default void onVerificationStarted(VerificationParams params) {
    }
}
