/*
 * Sets a span on a SpannableStringBuilder. First it removes existing spans of the same runtime
 * class that cover exactly start to end with flags 33, the same flags it then sets, so repeated
 * calls do not stack duplicates.
 */
package app.telemetry;

import android.text.SpannableStringBuilder;

public abstract class SpanUtils {

    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        Class<?> spanType = span.getClass();
        Object[] foundSpans = builder.getSpans(start, end, spanType);
        for (Object existingSpan : foundSpans) {
            if (builder.getSpanStart(existingSpan) == start && builder.getSpanEnd(existingSpan) == end) {
                if (builder.getSpanFlags(existingSpan) == 33) {
                    builder.removeSpan(existingSpan);
                }
            }
        }
        builder.setSpan(span, start, end, 33);
    }
}
