package app.gifts.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

/** Sheet of a gift action; errors show as bulletins inside it. */
public class GiftActionSheet extends BottomSheet {

    public GiftActionSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
    }

    public AlertHelper getBulletins() {
        return new AlertHelper(containerView, resourcesProvider);
    }
}
