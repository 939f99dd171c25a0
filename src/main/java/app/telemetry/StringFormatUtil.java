/*
 * Formats a message by substituting arguments for %s markers in order, tolerating null arguments
 * and toString failures. The first loop replaces every element of args in place with its text, so
 * the caller's array is changed; the second copies str, inserting arguments at placeholders, and
 * any arguments left over are listed in brackets at the end.
 */
package app.telemetry;

import app.support.CommonHelpers;
import app.util.InterpolatorUtils;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormatUtil {
    public static String lenientFormat(String str, Object... args) {
        String text;
        int index = 0;
        while (true) {
            int length = args.length;
            if (index >= length) {
                break;
            }
            Object obj = args[index];
            if (obj == null) {
                text = "null";
            } else {
                try {
                    text = obj.toString();
                } catch (Exception e) {
                    // When toString throws, a warning is logged and the argument becomes text such
                    // as <Foo@1b threw java.lang.IllegalStateException>, built from the class name
                    // and identity hash.
                    String description = InterpolatorUtils.concat(obj.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(obj)));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
                    text = CommonHelpers.concat("<", description, " threw ", e.getClass().getName(), ">");
                }
            }
            args[index] = text;
            index++;
        }
        int argCount = args.length;
        // str.length() here means a null str throws NullPointerException; capacity allows about 16
        // characters per argument.
        StringBuilder sb = new StringBuilder(str.length() + (argCount * 16));
        int argIndex = 0;
        int start = 0;
        int total;
        while (true) {
            total = args.length;
            if (argIndex >= total) {
                break;
            }
            int placeholder = str.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            sb.append(str, start, placeholder);
            sb.append(args[argIndex]);
            argIndex += 1;
            start = placeholder + 2;
        }
        // Example: "a %s b" with 1 and 2 appends "a " and "1", finds no second %s, copies " b",
        // then adds " [2]", giving "a 1 b [2]"; extra %s markers with too few arguments stay as
        // literal text.
        sb.append(str, start, str.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < total) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int next = argIndex + 1; next < args.length; next++) {
                sb.append(", ");
                sb.append(args[next]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
