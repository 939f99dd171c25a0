package gifts;

import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.tl.TL_stars;

import actions.ActionSlot;
import app.gifts.sheets.GiftDetailSheet;

/**
 * Kind 1: the gift a sheet asked for by id has loaded: the sheet shows it (a saved gift with its
 * saved state), and a pending action waiting in slot 0 runs.
 */
public final class GiftLoadCallback implements ResultReceiver {
    public final GiftDetailSheet sheet;
    public final Long giftId;
    public final ActionSlot[] slots;
    public final int kind;

    public GiftLoadCallback(GiftDetailSheet sheet, Long giftId, ActionSlot[] slots, int kind) {
        this.sheet = sheet;
        this.giftId = giftId;
        this.slots = slots;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof TL_stars.SavedStarGift) {
            TL_stars.SavedStarGift saved = (TL_stars.SavedStarGift) result;
            sheet.setGift(saved.gift == null ? null : saved.gift.slug, saved.gift, saved);
        } else if (result instanceof TL_stars.StarGift) {
            TL_stars.StarGift gift = (TL_stars.StarGift) result;
            sheet.setGift(gift.slug, gift, null);
        } else {
            return;
        }
        if (slots != null && slots.length > 0 && slots[0] != null) slots[0].run();
    }
}
