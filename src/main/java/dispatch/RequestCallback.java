package dispatch;

import org.telegram.messenger.FileLog;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Kind 6: the answer to deleting a quick reply on the server; the local copy is already gone, so
 * only a failure is recorded.
 */
public final class RequestCallback implements RequestDelegate {
    public final int kind;

    public RequestCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (error != null) FileLog.error("quick reply delete failed: " + error.text);
    }
}
