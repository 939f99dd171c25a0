package org.telegram.utils.twidget;

import android.os.RemoteException;

import org.json.JSONException;

/**
 * The manager's record of one engine session: the connection and engine generation it was made
 * on, the backend that draws it, and the engine's id for it. The engine calls it back, and the
 * calls go on to the backend.
 */
public final class SessionRecord implements EngineTarget {
    public final WidgetEngineManager manager;
    public final EngineConnection connection;
    public final int generation;
    public final WidgetSandboxBackend backend;
    public volatile long id;

    public SessionRecord(WidgetEngineManager manager, EngineConnection connection, int generation, WidgetSandboxBackend backend) {
        this.manager = manager;
        this.connection = connection;
        this.generation = generation;
        this.backend = backend;
    }

    /** The engine, while the connection is still on the generation this session was made on. */
    public IWidgetEngineService getService() {
        final EngineConnection c = connection;
        return c.generation == generation ? c.service : null;
    }

    @Override
    public void record(byte[] display, byte[] layout, double time, int width, int height, float density, float aspect, int mode, int flags) throws RemoteException {
        try {
            backend.record(display, layout, time, width, height, density, aspect, mode, flags);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Layout", e);
        }
    }

    @Override
    public float[] createFont(byte[] family, float size, int weight, boolean italic, byte[] features) {
        return backend.createFont(family, size, weight, italic, features);
    }

    @Override
    public void selectableText(byte[] data) {
        backend.selectableText(data);
    }

    @Override
    public byte[] formatIntl(byte[] data) {
        return backend.formatIntl(data);
    }

    @Override
    public void signal(int kind, byte[] payload) {
        backend.signal(kind, payload);
    }
}
