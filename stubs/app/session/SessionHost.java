// Stand-in for the media session library's session stub: where controller requests land.
package app.session;

import android.os.Handler;
import android.os.Looper;

import app.commands.WorkerExecutor;
import app.requests.PendingRequest;

public class SessionHost {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WorkerExecutor player = new WorkerExecutor(mainHandler);
    public SessionCallback callback;
    public boolean released;

    public boolean isReleased() {
        return released;
    }

    /** Runs a request for the controller and gives its result (a released session gives none). */
    public Object dispatch(SessionController controller, PendingRequest request) {
        if (released || request == null) {
            return null;
        }
        return request.run(this, controller);
    }

    /** The play command asked for through a future: plays and reports success. */
    public SessionResult play() {
        if (callback != null) {
            callback.receive(player);
        }
        return new SessionResult(released ? -100 : SessionResult.RESULT_SUCCESS);
    }
}
