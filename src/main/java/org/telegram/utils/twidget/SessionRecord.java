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
    public void recordLayer(int index, int version, byte[] data) {
        backend.recordLayer(index, version, data);
    }

    @Override
    public void canvasRun(int id, int width, int height, int[] data) {
        backend.canvasRun(id, width, height, data);
    }

    @Override
    public byte[] canvasRead(int id, int x, int y, int width, int height) {
        return backend.canvasRead(id, x, y, width, height);
    }

    @Override
    public void canvasRelease(int id) {
        backend.canvasRelease(id);
    }

    @Override
    public float[] createFont(byte[] family, float size, int weight, boolean italic, byte[] features) {
        return backend.createFont(family, size, weight, italic, features);
    }

    @Override
    public float[] defineFont(int id, byte[] family, float size, int weight, boolean italic, byte[] features) {
        return backend.defineFont(id, family, size, weight, italic, features);
    }

    @Override
    public void deleteFont(int id) {
        backend.deleteFont(id);
    }

    @Override
    public float textWidth(int id, byte[] text) {
        return backend.textWidth(id, text);
    }

    @Override
    public float[] loadImage(int id, byte[] data) {
        return backend.loadImage(id, data);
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
