package org.telegram.utils.twidget;

/**
 * The calls into libtwidget, the native widget engine. A session is a native handle; a frame is
 * returned as a 16-byte header (little-endian pixel width, pixel height, density as float bits and
 * flags) followed by its display list.
 */
public final class WidgetSandboxNative {
    private static Boolean loaded;

    /** Loads the library once; false when it is not there. */
    public static synchronized boolean available() {
        if (loaded == null) {
            try {
                System.loadLibrary("twidget");
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }

    public static native void registerResources(byte[] version, byte[] sandboxJs, byte[] validatorJs, byte[] rendererJs, byte[] sandboxQbc, byte[] validatorQbc);

    public static native void configure(boolean debug, boolean profile);

    public static native long create(byte[] type, byte[] theme, float width, float density, int cpuMultiplier, byte[] data, boolean interactive);

    public static native void destroy(long handle);

    public static native void pause(boolean paused);

    public static native void setData(long handle, byte[] data);

    public static native void setTheme(long handle, byte[] theme);

    public static native void setWidth(long handle, float width);

    public static native void setInteractive(long handle, boolean interactive);

    /** Touch or motion: action 0 down, 1 up, 2 move, 3 cancel, at x, y in widget units. */
    public static native void touch(long handle, int action, float x, float y);

    /** The answer to a request the widget made. */
    public static native void callbackResult(long handle, long callbackId, int code, byte[] payload);

    public static native byte[] frame(long handle, float timeMs);

    /** The widget's state as JSON: loaded, rendered, height (in widget units) and resizeAnchor. */
    public static native byte[] state(long handle);
}
