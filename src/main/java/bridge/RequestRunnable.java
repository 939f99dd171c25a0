package bridge;

import org.json.JSONObject;
import org.telegram.utils.twidget.WidgetSession;

/**
 * A widget's request that passed its permission check, run on the session's thread: kind 19 is a
 * bot query (call), kind 12 a data request (data, from the wallet when asked).
 */
public final class RequestRunnable implements Runnable {
    public final WidgetSession owner;
    public final int kind;
    public final long requestId;
    public final JSONObject call;
    public final String data;
    public final boolean wallet;

    public RequestRunnable(WidgetSession owner, int kind, long requestId, JSONObject call, String data, boolean wallet) {
        this.owner = owner;
        this.kind = kind;
        this.requestId = requestId;
        this.call = call;
        this.data = data;
        this.wallet = wallet;
    }

    @Override
    public void run() {
        if (!owner.released) owner.handleRequest(kind, requestId, call, data, wallet);
    }
}
