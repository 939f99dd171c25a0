package app.stickers;

import org.json.JSONArray;
import org.json.JSONObject;

import app.call.CallDialogSession;
import app.ui2.SecretChatFragment;

/**
 * Kind 22: the answer of a closed chat's call poll. The next poll may start; each signal goes to
 * the open call page.
 */
public final class ArrayResultTask implements Runnable {
    public final int kind;
    public final SecretChatFragment fragment;
    public final JSONArray signals;

    public ArrayResultTask(int kind, SecretChatFragment fragment, JSONArray signals) {
        this.kind = kind;
        this.fragment = fragment;
        this.signals = signals;
    }

    @Override
    public void run() {
        fragment.isAttachmentPending = false;
        CallDialogSession session = fragment.callSession;
        if (signals == null || session == null || session.webView == null) {
            return;
        }
        for (int i = 0; i < signals.length(); i++) {
            Object signal = signals.opt(i);
            String text = signal instanceof JSONObject ? signal.toString() : String.valueOf(signal);
            session.runScript("window.receive(" + JSONObject.quote(text) + ")");
        }
    }
}
