package tasks;

import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Wallet.RequestSender;
import org.telegram.ui.Wallet.StickerSetView;
import org.telegram.ui.Wallet.TransferState;
import org.telegram.ui.Wallet.WalletAccount;

import ru.koddela.telegram.demo.R;

/**
 * Kind 16: refreshes the accounts dialog when it opens and whenever the balance changes: the
 * footer shows the available balance, remaining[0] becomes 1 while it does not cover the
 * requested total (the Change button stays off), and the button state task runs.
 */
public final class DispatchTask implements Runnable {
    public final TransferState state;
    public final int[] remaining;
    public final TextView warning;
    public final Runnable buttons;
    public final WalletAccount account;
    public final StickerSetView transfer;
    public final int kind;

    public DispatchTask(TransferState state, int[] remaining, TextView warning, Runnable buttons,
                        WalletAccount account, StickerSetView transfer, int kind) {
        this.state = state;
        this.remaining = remaining;
        this.warning = warning;
        this.buttons = buttons;
        this.account = account;
        this.transfer = transfer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (state.closed || state.dismissed) return;
        long available = account.getBalance();
        remaining[0] = available < transfer.balance ? 1 : 0;
        warning.setText(LocaleController.formatString(null, null, R.string.WalletAvailable,
                RequestSender.formatBalance(available)));
        buttons.run();
    }
}
