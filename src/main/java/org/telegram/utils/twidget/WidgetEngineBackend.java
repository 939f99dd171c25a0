package org.telegram.utils.twidget;

import android.os.RemoteException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The engine side of one widget session: its native handle and the app-side target it draws for. */
public final class WidgetEngineBackend {
    private static final byte[] NO_LAYERS = "{\"l\":[]}".getBytes(StandardCharsets.UTF_8);

    public final long handle;
    public final EngineTarget target;

    public WidgetEngineBackend(long handle, EngineTarget target) {
        this.handle = handle;
        this.target = target;
    }

    /** Hands one native frame to the app side, then tells it the frame is done. */
    public static void onTargetData(EngineTarget target, byte[] frame) throws RemoteException {
        if (frame != null && frame.length >= 16) {
            ByteBuffer header = ByteBuffer.wrap(frame, 0, 16).order(ByteOrder.LITTLE_ENDIAN);
            int width = header.getInt();
            int height = header.getInt();
            float density = header.getFloat();
            int flags = header.getInt();
            target.record(Arrays.copyOfRange(frame, 16, frame.length), NO_LAYERS, System.nanoTime() / 1e9,
                    width, height, density, height == 0 ? 0f : width / (float) height, 1, flags);
        }
        target.signal(6, null);
    }

    /** New data for the widget: the engine takes it and draws again. */
    public static void onBackendData(WidgetEngineBackend backend, byte[] data) throws RemoteException {
        WidgetSandboxNative.setData(backend.handle, data);
        backend.invalidate();
    }

    /** Reports the widget's state and asks the app side for a new frame. */
    public void invalidate() throws RemoteException {
        target.signal(4, WidgetSandboxNative.state(handle));
        target.signal(2, null);
    }
}
