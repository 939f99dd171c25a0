/*
 * Scans the first count elements and throws NullPointerException at the first null, with a message
 * built from its index by DialogHelper.concat.
 */
package app.telemetry;

import helpers.DialogHelper;

public abstract class NullChecks {
    public static void checkNotNullElements(int count, Object[] array) {
        for (int index = 0; index < count; index++) {
            if (array[index] == null) {
                throw new NullPointerException(DialogHelper.concat(index, "at index "));
            }
        }
    }
}
