package org.telegram.ui.Wallet;

/** Kind 6: the card dialog is on screen, so its appear animation starts. */
public final class WalletTasks implements Runnable {
    public final WalletCardDialog dialog;
    public final int kind;

    public WalletTasks(WalletCardDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        new AnimationStepRunnable(dialog, 0).run();
    }
}
