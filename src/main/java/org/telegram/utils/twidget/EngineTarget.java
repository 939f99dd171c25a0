package org.telegram.utils.twidget;

import android.os.RemoteException;

/** What the engine calls back on the app side for one widget: drawing, fonts, images and signals. */
public interface EngineTarget {
    void record(byte[] display, byte[] layout, double time, int width, int height, float density, float aspect, int mode, int flags) throws RemoteException;

    void recordLayer(int index, int version, byte[] data) throws RemoteException;

    void canvasRun(int id, int width, int height, int[] data) throws RemoteException;

    byte[] canvasRead(int id, int x, int y, int width, int height) throws RemoteException;

    void canvasRelease(int id) throws RemoteException;

    float[] createFont(byte[] family, float size, int weight, boolean italic, byte[] features) throws RemoteException;

    float[] defineFont(int id, byte[] family, float size, int weight, boolean italic, byte[] features) throws RemoteException;

    void deleteFont(int id) throws RemoteException;

    float textWidth(int id, byte[] text) throws RemoteException;

    float[] loadImage(int id, byte[] data) throws RemoteException;

    void selectableText(byte[] data) throws RemoteException;

    byte[] formatIntl(byte[] data) throws RemoteException;

    void signal(int kind, byte[] payload) throws RemoteException;
}
