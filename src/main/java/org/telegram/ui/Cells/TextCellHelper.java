package org.telegram.ui.Cells;

/** Text joining used by cells and their callers. */
public class TextCellHelper {
    /** Appends c, b and a, in that order, to the builder and returns the whole text. */
    public static String concat(String a, String b, String c, StringBuilder builder) {
        return builder.append(c).append(b).append(a).toString();
    }
}
