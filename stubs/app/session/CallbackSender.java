// Stand-in for the media session library's controller callback binder: sends a command with its sequence number.
package app.session;

import android.os.RemoteException;

import app.commands.CommandPayload;

public interface CallbackSender {
    void send(int sequence, CommandPayload payload) throws RemoteException;
}
