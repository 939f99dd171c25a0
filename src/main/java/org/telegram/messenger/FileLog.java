/*
 * Writes errors to Android's log under the single tag "messenger", with the stack trace when a
 * throwable is given; debug lines appear only when BuildVars.LOGS_ENABLED is set.
 */
package org.telegram.messenger;

import android.util.Log;

public class FileLog {
    private static final String TAG = "messenger";

    public static void error(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void debug(String message) {
        if (BuildVars.LOGS_ENABLED) {
            Log.d(TAG, message);
        }
    }
}
