/*
 * A screen listing the titles of the sticker sets or emoji packs it was given, inside a scroll
 * view. The constructor copies the packs into sets; createView then makes one text row per entry
 * whose set can be read, or a single placeholder row when none can. type only switches the title
 * and placeholder text between emoji (5) and stickers.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/** The sticker sets (type 0) or emoji packs (type 5) given, by title. */
public class StickersActivity extends BaseFragment {
    public final int type;
    public final ArrayList<Object> sets = new ArrayList<>();

    /**
     * A null list leaves sets empty, which leads to the placeholder row.
     */
    public StickersActivity(int type, ArrayList packs) {
        this.type = type;
        if (packs != null) {
            // The entries are copied into a new list, so later changes to the passed list do not
            // reach this screen.
            sets.addAll(packs);
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle(type == 5 ? "Эмодзи" : "Стикеры");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button's id here; it closes the screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object item : sets) {
            // Two entry types are read, a full sticker set and a covered set, and each holds its
            // set in a field named set.
            TLRPC.StickerSet set = item instanceof TLRPC.TL_messages_stickerSet ? ((TLRPC.TL_messages_stickerSet) item).set
                    : item instanceof TLRPC.StickerSetCovered ? ((TLRPC.StickerSetCovered) item).set : null;
            // Entries of any other type, or with no set, are skipped and get no row.
            if (set == null) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(set.title);
            row.setTextSize(16);
            row.setTextColor(getThemedColor(Theme.key_primaryText));
            row.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
            list.addView(row);
        }
        // The placeholder depends on the rows actually made, not on the size of sets, so a list
        // holding only unreadable entries still shows it.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(context);
            empty.setText(type == 5 ? "Наборов эмодзи нет" : "Наборов стикеров нет");
            empty.setTextColor(getThemedColor(Theme.key_windowBackgroundWhiteGrayText));
            empty.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        scroll.addView(list);
        // The view is stored as fragmentView for the base fragment as well as returned.
        fragmentView = scroll;
        return scroll;
    }
}
