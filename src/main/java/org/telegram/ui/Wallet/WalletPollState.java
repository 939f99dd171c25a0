/*
 * Polling bookkeeping for one wallet. It starts enabled and unfinished, with lastTime set to -1,
 * and keeps the wallet's address as it was at construction.
 */
package org.telegram.ui.Wallet;

public final class WalletPollState {

    public int count;
    public boolean enabled;
    public boolean finished;
    public long lastTime;
    public final WalletAccount wallet;
    public final String address;

    public WalletPollState(WalletAccount walletAccount) {
        lastTime = -1L;
        enabled = true;
        finished = false;
        wallet = walletAccount;
        address = walletAccount.address;
    }
}
