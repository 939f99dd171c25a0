/*
 * Thin wrapper that sends warning messages to the Android log under a given tag.
 */
package app.events;

import android.util.Log;

public final class MediaLog {

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
