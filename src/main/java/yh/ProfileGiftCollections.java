package yh;

import java.util.ArrayList;

import app.stargifts.GiftCollectionsHost;

import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.tl.TL_stars;

/** The gift collections of a profile as its page shows them; only the owner may edit them (h). */
public class ProfileGiftCollections extends GiftCollectionsHost {

    public ProfileGiftCollections(int account, long dialogId) {
        super(account, dialogId);
    }

    public ArrayList<TL_stars.TL_starGiftCollection> d() {
        return collections;
    }

    public boolean h() {
        return dialogId == UserConfigStore.getInstance(account).getClientUserId();
    }
}
