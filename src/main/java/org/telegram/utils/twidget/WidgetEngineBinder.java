/*
 * Maps each session id to a WidgetEngineBackend holding the native handle and the app-side target.
 * createWidget must come first: it loads the bundles, creates the native session, stores the
 * backend under a new id and queues its first layout. Later calls look the id up and do nothing
 * for an unknown or destroyed id. Session work after creation is wrapped in post.
 */
package org.telegram.utils.twidget;

import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The engine service's side of IWidgetEngineService. Sessions live in libtwidget; all engine work
 * and every call back to the app runs on WidgetEngineService.executor, never on the caller's
 * thread.
 */
public final class WidgetEngineBinder extends Binder implements IWidgetEngineService {
    public final WidgetEngineService service;
    /**
     * Concurrent, because binder calls can arrive on several binder threads at once.
     */
    public final ConcurrentHashMap<Long, WidgetEngineBackend> sessions = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, so 0 is never handed out as a session id.
     */
    public final AtomicLong nextId = new AtomicLong();

    public WidgetEngineBinder(WidgetEngineService service) {
        this.service = service;
    }

    /**
     * A RemoteException or RuntimeException from a task is logged and dropped, so one failed call
     * back to the app does not reach the executor; other Throwables are not caught.
     */
    private void post(RemoteTask task) {
        WidgetEngineService.executor.execute(() -> {
            try {
                task.run();
            } catch (RemoteException | RuntimeException e) {
                Log.e("WidgetEngine", "engine task failed", e);
            }
        });
    }

    private void invalidate(long id) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            post(backend::invalidate);
        }
    }

    @Override
    public void configure(boolean debug, boolean profile, byte[] options) {
        WidgetSandboxNative.configure(debug, profile);
    }

    @Override
    public long createWidget(byte[] type, byte[] theme, float width, float density, int cpuMultiplier, byte[] locale,
                             byte[] initialData, byte[] config, byte[] label, boolean interactive, EngineTarget target) {
        WidgetEngineService.loadBundles(service.getAssets());
        final long handle = WidgetSandboxNative.create(theme, width, density, interactive);
        final long id = nextId.incrementAndGet();
        // type is parsed as the widget's program JSON, initialData as its saved state and config
        // as its data; malformed JSON in any of them becomes an empty object.
        final WidgetEngineBackend backend = new WidgetEngineBackend(handle, target, type, initialData, config);
        sessions.put(id, backend);
        // The first layout is only queued, so the id is returned before the card is laid out.
        post(backend::invalidate);
        return id;
    }

    @Override
    public void pause() {
        WidgetSandboxNative.pause(true);
    }

    @Override
    public void requestFrame(long id, float timeMs, boolean scrolled, boolean updates, boolean resized) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            // The native frame is taken on the executor; only timeMs reaches it, while scrolled,
            // updates and resized are not read.
            post(() -> new WidgetAction(backend.target, WidgetSandboxNative.frame(backend.handle, timeMs), 0).run());
        }
    }

    @Override
    public void destroySession(long id) {
        // Removing the session first turns later calls with this id into no-ops at once, while the
        // native destroy waits its turn on the executor.
        final WidgetEngineBackend backend = sessions.remove(id);
        if (backend != null) {
            post(() -> WidgetSandboxNative.destroy(backend.handle));
        }
    }

    @Override
    public void setContentSafeArea(long id, byte[] json) {
        // The safe-area JSON is not read; only a new layout is requested.
        invalidate(id);
    }

    @Override
    public void setInteractive(long id, boolean interactive) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            post(() -> WidgetSandboxNative.setInteractive(backend.handle, interactive));
        }
    }

    @Override
    public void sendCallbackResult(long id, long callbackId, int code, byte[] payload) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            // callbackId is not passed on, so the answer replaces the backend's single last
            // answer, whichever request it belongs to.
            post(() -> {
                backend.answered(code, payload);
            });
        }
    }

    @Override
    public void requestRender(long id) {
        invalidate(id);
    }

    @Override
    public void sendTouch(long id, int action, float x, float y, int pointer) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            post(() -> {
                // A non-negative result is the index of the button the finger lifted from, e.g. 2
                // runs the third entry of actions; -1 leads only to the redraw.
                int tapped = WidgetSandboxNative.touch(backend.handle, action, x, y);
                if (tapped >= 0) {
                    backend.tapped(tapped);
                }
                // The card is laid out again after every touch, whether or not a button was
                // tapped.
                backend.invalidate();
            });
        }
    }

    @Override
    public void sendMotion(long id, int action, float x, float y, int pointer, boolean hasMove, boolean interacted, int firstPointer, int phase) {
        // Only action, position and pointer are forwarded; the other motion details are dropped.
        sendTouch(id, action, x, y, pointer);
    }

    @Override
    public void setData(long id, byte[] data) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            post(new WidgetAction(backend, data, 1));
        }
    }

    @Override
    public void setTheme(long id, byte[] theme) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            post(() -> {
                WidgetSandboxNative.setTheme(backend.handle, theme);
                backend.invalidate();
            });
        }
    }

    @Override
    public void setWidth(long id, float width) {
        final WidgetEngineBackend backend = sessions.get(id);
        if (backend != null) {
            post(() -> {
                WidgetSandboxNative.setWidth(backend.handle, width);
                backend.invalidate();
            });
        }
    }
}
