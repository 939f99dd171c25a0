package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A sheet to attach a file, a photo or a place; its file row opens the delegate's file picker. */
public class AttachSheet extends BottomSheet {
    public AttachDelegate delegate;
    public LocationPickerDelegate locationDelegate;
    public PhotoPickerDelegate photoDelegate;

    public AttachSheet(Context context, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView fileRow = new TextView(context);
        fileRow.setText("Файл");
        fileRow.setGravity(Gravity.CENTER_VERTICAL);
        fileRow.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        fileRow.setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
        fileRow.setMinHeight(AndroidUtilities.dp(50));
        fileRow.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.openFilePicker();
            }
        });
        layout.addView(fileRow);
        setCustomView(layout);
        setOnDismissListener(d -> {
            if (delegate != null) {
                delegate.onClosed();
            }
        });
    }

    /** Closes the sheet; animated is kept for callers, the sheet always closes at once. */
    public void dismiss(boolean animated) {
        dismiss();
    }
}
