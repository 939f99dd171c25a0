package org.telegram.utils.twidget;

import android.os.RemoteException;

/** What the engine calls back on the app side for one widget: drawing, fonts, images and signals. */
public interface EngineTarget {
    void record(byte[] display, byte[] layout, double time, int width, int height, float density, float aspect, int mode, int flags) throws RemoteException;

    float[] createFont(byte[] family, float size, int weight, boolean italic, byte[] features) throws RemoteException;

    void selectableText(byte[] data) throws RemoteException;

    byte[] formatIntl(byte[] data) throws RemoteException;

    void signal(int kind, byte[] payload) throws RemoteException;
}
