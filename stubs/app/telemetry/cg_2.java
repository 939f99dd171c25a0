// Stand-in for ML Kit's log task (kind 7): the event goes to the device log, as nothing collects it here.
package app.telemetry;

import android.util.Log;

public final class cg_2 implements Runnable {
    public final Object logger;
    public final kg_2 request;
    public final Object eventName;
    public final String sessionId;
    public final int kind;

    public cg_2(Object logger, kg_2 request, Object eventName, String sessionId, int kind) {
        this.logger = logger;
        this.request = request;
        this.eventName = eventName;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("MlKit", eventName + " session=" + sessionId);
    }
}
