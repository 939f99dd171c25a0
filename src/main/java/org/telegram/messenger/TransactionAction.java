package org.telegram.messenger;

/**
 * Hears the end of an action: a request that needed the password gives its answer, error and the
 * password used; the transaction sheet's send gives the comment, whether to encrypt it, and the sheet.
 */
public interface TransactionAction {
    void onComplete(Object first, Object second, Object third);
}
