package dispatch;

import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.Wallet.SessionHost;

/**
 * Kind 17: tells the caller, on the UI thread, how saving the wallet storage ended (null error
 * means success).
 */
public final class WalletResultTask implements Runnable {
    public final SessionHost host;
    public final ResultReceiver callback;
    public final long chatId;
    public final String error;
    public final int kind;

    public WalletResultTask(SessionHost host, ResultReceiver callback, long chatId, String error, int kind) {
        this.host = host;
        this.callback = callback;
        this.chatId = chatId;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(error);
    }
}
