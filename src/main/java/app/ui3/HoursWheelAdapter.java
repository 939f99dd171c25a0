/*
 * Wheel adapter whose labels are plural-form hour strings from LocaleController, with the context
 * and theme passed straight to LabeledWheelAdapter.
 */
package app.ui3;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.LabeledWheelAdapter;

public final class HoursWheelAdapter extends LabeledWheelAdapter {
    @Override
    public final CharSequence formatLabel(int value) {
        // The value picks the plural form of the Hours key for the current locale.
        return LocaleController.formatPluralString(value, "Hours");
    }

    public HoursWheelAdapter(Context context, ThemeResourcesProvider themeResourcesProvider) {
        super(context, themeResourcesProvider);
    }
}
