package app.listeners;

import org.telegram.messenger.ResultReceiver;

import app.sharelink.ConnectionListener;

/**
 * What the QR scanner reports (kind 2): a scanned text goes to the receiver, closing runs the
 * close action.
 */
public final class ResultListener implements ConnectionListener {
    public final int kind;
    public final ResultReceiver receiver;
    public final Runnable onClose;

    public ResultListener(int kind, ResultReceiver receiver, Runnable onClose) {
        this.kind = kind;
        this.receiver = receiver;
        this.onClose = onClose;
    }

    @Override
    public void onResult(String text) {
        receiver.onResult(text);
    }

    @Override
    public void onClose() {
        if (onClose != null) {
            onClose.run();
        }
    }
}
