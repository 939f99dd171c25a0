package dialogs;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A sheet that asks to confirm an action; confirmed is set before it closes when the user agreed. */
public class ConfirmSheet extends BottomSheet {
    public boolean confirmed;

    public ConfirmSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
    }
}
