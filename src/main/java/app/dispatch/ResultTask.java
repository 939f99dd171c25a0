package app.dispatch;

import android.content.DialogInterface;

import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.ValueReceiver;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;

/**
 * UI-thread end of a request whose host waits for the answer. A progress dialog among the
 * arguments is closed; an error is shown; otherwise the answer goes to the callback among the
 * arguments (the fifth: the ValueReceiver or result receiver of kinds 20 and 26).
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object[] args;

    public ResultTask(Object a, Object b, Object c, Object d, Object e, Object f, int kind) {
        this.kind = kind;
        this.args = new Object[]{a, b, c, d, e, f};
    }

    @Override
    public void run() {
        TLRPC.TL_error error = null;
        for (Object o : args) {
            if (o instanceof TLRPC.TL_error) {
                error = (TLRPC.TL_error) o;
            } else if (o instanceof DialogInterface) {
                ((DialogInterface) o).dismiss();
            }
        }
        if (error != null) {
            AlertHelper.showError(error);
            return;
        }
        // The answer sits second, except for kinds 2 (fourth), 8 (fifth) and 20 (third).
        Object response = args[kind == 2 ? 3 : kind == 8 ? 4 : kind == 20 ? 2 : 1];
        Object callback = args[4];
        if (callback instanceof ValueReceiver) {
            ((ValueReceiver) callback).a(response);
        } else if (callback instanceof ResultReceiver) {
            ((ResultReceiver) callback).onResult(response);
        }
    }
}
