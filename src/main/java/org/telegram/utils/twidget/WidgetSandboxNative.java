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

    public static native long create(byte[] theme, float width, float density, boolean interactive);

    public static native void destroy(long handle);

    public static native void pause(boolean paused);

    public static native void setTheme(long handle, byte[] theme);

    public static native void setWidth(long handle, float width);

    public static native void setInteractive(long handle, boolean interactive);

    /**
     * What the card shows: the labels of its buttons, then text lines, each ending in a newline;
     * height 0 makes it as tall as that, font is the app side's font id for its text.
     */
    public static native void setCard(long handle, byte[] text, int lines, int actions, float height, int font);

    /**
     * Touch or motion: action 0 down, 1 up, 2 move, 3 cancel, at x, y in widget units. Returns the
     * index of the button a finger lifted from after going down on it, else -1.
     */
    public static native int touch(long handle, int action, float x, float y);

    public static native byte[] frame(long handle, float timeMs);

    /** The widget's state as JSON: loaded, rendered, height (in widget units) and resizeAnchor. */
    public static native byte[] state(long handle);
}
