// Stand-in for Firebase phone number verification's API entry point and its logger.
package app.pnv;

import android.util.Log;

public final class PnvApi {
    /** Log lines of the verification API under one tag. */
    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public String format(String message) {
            return "[FirebasePnv] " + message;
        }

        public void debug(String message) {
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, format(message));
            }
        }
    }

    public static final Logger logger = new Logger("FirebasePnv");
}
