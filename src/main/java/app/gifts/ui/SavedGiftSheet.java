package app.gifts.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sheet of a saved gift; statusView tells whether it is hidden from the profile. */
public class SavedGiftSheet extends BottomSheet {
    public final View statusView;

    public SavedGiftSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        statusView = new TextView(context);
    }
}
