package app.ui2;

import android.webkit.WebView;

import java.util.function.Consumer;

import org.telegram.messenger.AndroidUtilities;

/**
 * Delivers a background result on the UI thread. Built with a chat screen it receives the bytes
 * of a decrypted attachment; built with a web bridge it answers the page's send request.
 */
public final class CallbackConsumer implements Consumer, Runnable {
    public final Object owner;
    public final Object target;
    public final int mode;
    public Object value;

    public CallbackConsumer(SecretChatFragment fragment, int mode, EncryptedFile file) {
        this.owner = fragment;
        this.target = file;
        this.mode = mode;
    }

    public CallbackConsumer(WebBridge bridge, WebView webView, int requestId) {
        this.owner = bridge;
        this.target = webView;
        this.mode = requestId;
    }

    @Override
    public final void accept(Object result) {
        value = result;
        AndroidUtilities.runOnUIThread(this);
    }

    @Override
    public final void run() {
        if (owner instanceof SecretChatFragment) {
            SecretChatFragment.handleDecryptedAttachment((SecretChatFragment) owner, (byte[]) value, mode,
                    (EncryptedFile) target);
        } else {
            // The page learns whether the message with its request id was sent.
            ((WebView) target).evaluateJavascript("window.onSendResult && window.onSendResult(" + mode + ","
                    + Boolean.TRUE.equals(value) + ")", null);
        }
    }
}
