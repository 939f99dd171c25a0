/*
 * Wheel adapter whose labels are plural-form minute strings from LocaleController, with the
 * context and theme passed straight to LabeledWheelAdapter.
 */
package app.ui3;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.LabeledWheelAdapter;

public final class MinutesWheelAdapter extends LabeledWheelAdapter {
    @Override
    public final CharSequence formatLabel(int value) {
        // The value picks the plural form of the Minutes key for the current locale.
        return LocaleController.formatPluralString(value, "Minutes");
    }

    public MinutesWheelAdapter(Context context, ThemeResourcesProvider themeResourcesProvider) {
        super(context, themeResourcesProvider);
    }
}
