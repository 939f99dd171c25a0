// Stand-in for the media session library's ControllerCb task: sends one command to a controller.
package app.session;

import android.os.RemoteException;

public interface SessionTask {
    void sendCallback(CallbackSender sender, int sequence) throws RemoteException;
}
