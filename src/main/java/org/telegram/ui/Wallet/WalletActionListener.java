/*
 * Callback pair for a wallet prompt, with one call on dismissal and one on confirmation.
 */
package org.telegram.ui.Wallet;

public interface WalletActionListener {
    void onDismiss();

    void onConfirm();

}
