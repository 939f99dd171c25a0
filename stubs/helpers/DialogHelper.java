// Stands in for small library helpers: message building, encoder field properties, and a log line.
package helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.FileLog;

public final class DialogHelper {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    // The properties of an encoder field descriptor: a fixed copy of the annotation map.
    public static Map toProperties(HashMap annotations) {
        return Collections.unmodifiableMap(new HashMap(annotations));
    }

    public static void logAppended(String suffix, StringBuilder message) {
        FileLog.debug(message.append(suffix).toString());
    }
}
