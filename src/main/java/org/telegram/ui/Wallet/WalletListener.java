/*
 * Declares an empty interface with no methods for wallet listeners.
 */
package org.telegram.ui.Wallet;

public interface WalletListener {
}
