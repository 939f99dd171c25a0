package org.telegram.ui;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Wallet.WalletAccount;

/** Runs when the wallet finished loading: the task goes on if the wallet is ready, else it says so. */
public class WalletLoadCallback implements Runnable {
    public final int account;
    public final Runnable task;
    public final WalletAccount wallet;

    public WalletLoadCallback(int account, Runnable task, WalletAccount wallet) {
        this.account = account;
        this.task = task;
        this.wallet = wallet;
    }

    @Override
    public void run() {
        if (wallet.isReady()) {
            task.run();
        } else if (LaunchActivity.instance != null) {
            new AlertDialog.Builder(LaunchActivity.instance).setMessage("Кошелёк недоступен.").setPositiveButton("ОК", null).show();
        }
    }
}
