package app.stickers;

import android.app.Dialog;

import app.ui2.VoiceTranscriber;
import app.ui2.WebBridge;

/** UI step by kind: 21 closes the call dialog of a web bridge, 29 hands recorded samples to a transcriber. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public TaskRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 21) {
            Dialog dialog = (Dialog) value;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        ((VoiceTranscriber) owner).onSamples((byte[]) value);
    }
}
