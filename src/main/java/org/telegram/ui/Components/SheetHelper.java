package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Shows a view in a bottom sheet and runs an action once the sheet is closed. */
public final class SheetHelper {
    private SheetHelper() {
    }

    public static BottomSheet show(Context context, View content, Runnable onDismiss, ThemeResourcesProvider resourcesProvider) {
        BottomSheet sheet = new BottomSheet(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        sheet.setCustomView(content);
        if (onDismiss != null) {
            sheet.setOnDismissListener(d -> onDismiss.run());
        }
        sheet.show();
        return sheet;
    }
}
