// Stand-in for the data transport library's Logging helper.
package app.support;

import android.util.Log;

public final class TransportLog {
    private TransportLog() {
    }

    public static String getTag(String tag) {
        // Unlike the library, never trims the tag to 23 characters.
        return "TRuntime." + tag;
    }

    public static void debug(Object arg, String tag, String format) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable error) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, error);
        }
    }
}
