/*
 * Bottom sheet whose only content is a NumberPicker; value is a plain field set by applyValue, and
 * this code never reads it from the picker or writes it to the picker.
 */
package app.gifts.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NumberPicker;

/** Sheet with a number picker; applyValue stores a typed value. */
public class NumberSettingSheet extends BottomSheet {
    public final NumberPicker valuePicker;
    public int value;

    public NumberSettingSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        valuePicker = new NumberPicker(context, resourcesProvider);
        setCustomView(valuePicker);
    }

    /**
     * Only stores the number; the picker on screen keeps whatever it showed.
     */
    public void applyValue(int value) {
        this.value = value;
    }
}
