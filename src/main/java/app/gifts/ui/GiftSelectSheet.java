/*
 * Shows a bottom sheet of checkable rows, one for each SavedStarGift in giftList, inside a
 * vertical LinearLayout wrapped in a ScrollView. Each row's listener writes straight into
 * selectedIds, keyed by idOf, so that set is the state shared between the rows and whoever reads
 * the selection. update rebuilds every row from giftList and then drops ids that no longer appear
 * there. show calls update without animation before the sheet appears, so giftList should be
 * filled before show.
 */
package app.gifts.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * Sheet to pick saved gifts: one checkable row per gift of giftList; selectedIds holds the
 * message id (or, without one, the saved id) of each checked gift.
 */
public class GiftSelectSheet extends BottomSheet {
    /**
     * Shared with every row's listener, and it survives update for gifts still listed, so a
     * selection carries across rebuilds.
     */
    public final HashSet<Long> selectedIds = new HashSet<>();
    public final GiftSaleController.GiftList giftList = new GiftSaleController.GiftList();
    public final LinearLayout listView;

    public GiftSelectSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(listView);
        setCustomView(scroll);
    }

    /**
     * Prefers msg_id, and a gift with msg_id 0 is keyed by saved_id instead: msg_id 0 and saved_id
     * 77 gives 77. Both selection and presence use this key, so two gifts with the same key toggle
     * together.
     */
    public static long idOf(TL_stars.SavedStarGift gift) {
        return gift.msg_id != 0 ? gift.msg_id : gift.saved_id;
    }

    /** Rebuilds the rows from giftList, keeping the selection of gifts that are still there. */
    public void update(boolean animated) {
        listView.removeAllViews();
        HashSet<Long> present = new HashSet<>();
        for (Object item : giftList.gifts) {
            // Entries of other types get no row, and their ids never enter present.
            if (!(item instanceof TL_stars.SavedStarGift)) continue;
            TL_stars.SavedStarGift saved = (TL_stars.SavedStarGift) item;
            long id = idOf(saved);
            present.add(id);
            CheckBox row = new CheckBox(getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            row.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
            row.setGravity(Gravity.CENTER_VERTICAL);
            TL_stars.StarGift gift = saved.gift;
            // A null gift or a null title gives an empty label; unique gifts append their number,
            // so "Cake" with num 12 becomes "Cake #12".
            String title = gift == null ? "" : gift.title == null ? "" : gift.title;
            if (gift instanceof TL_stars.TL_starGiftUnique) {
                title += " #" + ((TL_stars.TL_starGiftUnique) gift).num;
            }
            row.setText(title);
            // The checked state is restored before the listener is attached, so restoring it does
            // not fire the listener.
            row.setChecked(selectedIds.contains(id));
            row.setOnCheckedChangeListener((button, checked) -> {
                if (checked) selectedIds.add(id);
                else selectedIds.remove(id);
            });
            listView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
            if (animated) {
                row.setAlpha(0f);
                row.animate().alpha(1f).setDuration(150).start();
            }
        }
        // Drops the ids of gifts that left giftList, so afterwards selectedIds holds only ids that
        // have a row.
        selectedIds.retainAll(present);
    }

    @Override
    public void show() {
        update(false);
        super.show();
    }
}
