/*
 * Holds the running min, max and average of a set of values, plus text and segments; the extreme
 * starting bounds let the first value replace both min and max.
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;

public final class TextRangeBuilder {
    public float minValue = Float.MAX_VALUE;
    public float maxValue = -Float.MAX_VALUE;
    public final StringBuilder textBuffer = new StringBuilder();
    public final ArrayList segments = new ArrayList();
    public float averageValue;
}
