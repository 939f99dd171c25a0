package app.stargifts;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/**
 * The gift collections of a profile: their list in display order and the gifts placed in each.
 * The answers of collection requests (ResponseDispatcher, default kind) come back here.
 */
public class GiftCollectionsHost {
    public final int account;
    public final long dialogId;
    public final ArrayList<TL_stars.TL_starGiftCollection> collections = new ArrayList<>();

    public GiftCollectionsHost(int account, long dialogId) {
        this.account = account;
        this.dialogId = dialogId;
    }
}
