/*
 * Opens a gift detail sheet for one saved star gift each time it is run, using the stored account,
 * context and theme.
 */
package org.telegram.ui.Components;

import android.content.Context;

import app.gifts.sheets.GiftDetailSheet;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Kind 29: a tap on the gift link in a chat description opens the gift's sheet. */
public class StarGiftAction implements Runnable {
    public final int currentAccount;
    public final Context context;
    public final ThemeResourcesProvider resourcesProvider;
    public final TL_stars.SavedStarGift savedGift;
    public final int kind;

    public StarGiftAction(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider, TL_stars.SavedStarGift savedGift, int kind) {
        this.currentAccount = currentAccount;
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.savedGift = savedGift;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A new sheet is built on every run.
        GiftDetailSheet sheet = new GiftDetailSheet(context, currentAccount, 0L, resourcesProvider, null);
        TL_stars.StarGift gift = savedGift.gift;
        // Only unique gifts carry a slug; for any other gift, null is passed along with the gift
        // itself.
        String slug = gift instanceof TL_stars.TL_starGiftUnique ? ((TL_stars.TL_starGiftUnique) gift).slug : null;
        sheet.setGift(slug, gift, savedGift);
        sheet.show();
    }
}
