// Stand-in for the media session library's helper that sends a request's result back to its controller.
package app.session;

import android.os.RemoteException;

import app.commands.CommandPayload;

public final class SessionUtil {
    private SessionUtil() {
    }

    public static void sendResult(SessionHost host, SessionController controller, int sequence, SessionResult result) {
        if (controller == null || controller.sender == null || host.isReleased()) {
            return;
        }
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("result_code", result.resultCode);
        extras.putLong("completion_time", result.completionTimeMs);
        try {
            controller.sender.send(sequence, new CommandPayload("onSessionResult", extras));
        } catch (RemoteException ignore) {
            // the controller is gone
        }
    }
}
