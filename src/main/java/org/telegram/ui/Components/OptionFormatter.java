/*
 * Gives the label for a picker value, using the value as the index into labels.
 */
package org.telegram.ui.Components;

/** Kind 7: shows the label at each value's index. */
public class OptionFormatter implements NumberPicker.Formatter {
    public final String[] labels;
    public final int kind;

    public OptionFormatter(String[] labels, int kind) {
        this.labels = labels;
        this.kind = kind;
    }

    @Override
    public String format(int value) {
        // Out-of-range values give an empty text; with 3 labels, the values 3 and -1 both show
        // nothing.
        return value >= 0 && value < labels.length ? labels[value] : "";
    }
}
