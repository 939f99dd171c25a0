package org.telegram.ui.Wallet;

/** A wallet operation failed; the message is the error code reported to the caller. */
public final class WalletException extends Exception {
    public WalletException(String code) {
        super(code);
    }
}
