package org.telegram.ui;

/** What a phone verification needs: the phone number and the hash of the pending request. */
public class VerificationParams {
}
