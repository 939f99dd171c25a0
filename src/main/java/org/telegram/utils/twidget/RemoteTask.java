package org.telegram.utils.twidget;

import android.os.RemoteException;

/** One piece of engine work that may fail on the other side of the connection. */
public interface RemoteTask {
    void run() throws RemoteException;
}
