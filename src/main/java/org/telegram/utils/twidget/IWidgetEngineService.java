/*
 * Declares the calls the app makes into the widget engine, each of which may throw RemoteException
 * when the engine's side fails. configure and pause take no session id; every other call after
 * createWidget names its session by the id createWidget returned.
 */
package org.telegram.utils.twidget;

import android.os.RemoteException;

/**
 * The widget engine as the app calls it. Sessions are known by the id createWidget returns; the
 * engine answers through the EngineTarget given at creation.
 */
public interface IWidgetEngineService {
    void configure(boolean debug, boolean profile, byte[] options) throws RemoteException;

    /**
     * The returned id is the key all later per-session calls take, and target receives this
     * widget's drawing, font, text, formatting and signal callbacks.
     */
    long createWidget(byte[] type, byte[] theme, float width, float density, int cpuMultiplier, byte[] locale,
                      byte[] initialData, byte[] config, byte[] label, boolean interactive, EngineTarget target) throws RemoteException;

    void pause() throws RemoteException;

    void requestFrame(long id, float timeMs, boolean scrolled, boolean updates, boolean resized) throws RemoteException;

    void destroySession(long id) throws RemoteException;

    void setContentSafeArea(long id, byte[] json) throws RemoteException;

    void setInteractive(long id, boolean interactive) throws RemoteException;

    void sendCallbackResult(long id, long callbackId, int code, byte[] payload) throws RemoteException;

    void requestRender(long id) throws RemoteException;

    void sendTouch(long id, int action, float x, float y, int pointer) throws RemoteException;

    void sendMotion(long id, int action, float x, float y, int pointer, boolean hasMove, boolean interacted, int firstPointer, int phase) throws RemoteException;

    void setData(long id, byte[] data) throws RemoteException;

    void setTheme(long id, byte[] theme) throws RemoteException;

    void setWidth(long id, float width) throws RemoteException;
}
