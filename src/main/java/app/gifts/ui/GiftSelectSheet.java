package app.gifts.ui;

import android.content.Context;

import java.util.HashSet;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sheet to pick saved gifts; selectedIds holds message or saved ids. */
public class GiftSelectSheet extends BottomSheet {
    public final HashSet<Long> selectedIds = new HashSet<>();
    public final GiftSaleController.GiftList giftList = new GiftSaleController.GiftList();

    public GiftSelectSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
    }
}
