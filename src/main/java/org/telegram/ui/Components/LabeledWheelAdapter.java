/*
 * A NumberPicker formatter whose subclasses supply a CharSequence label for each value. format
 * turns that label into the String the picker asks for.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Labels for the values of a NumberPicker wheel. */
public abstract class LabeledWheelAdapter implements NumberPicker.Formatter {
    public final Context context;
    public final ThemeResourcesProvider resourcesProvider;

    public LabeledWheelAdapter(Context context, ThemeResourcesProvider resourcesProvider) {
        this.context = context;
        this.resourcesProvider = resourcesProvider;
    }

    public abstract CharSequence formatLabel(int value);

    @Override
    public String format(int value) {
        // Any spans in the label are lost here. A null label becomes the text "null".
        return String.valueOf(formatLabel(value));
    }
}
