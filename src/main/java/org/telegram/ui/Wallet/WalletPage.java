package org.telegram.ui.Wallet;

/** A page of a wallet bottom sheet whose content may be shorter than the sheet. */
public interface WalletPage {
}
