package app.stargifts;

import org.telegram.tgnet.tl.TL_stars;

/** A saved gift placed in one of the owner's gift collections. */
public final class CollectionEntry {
    public final TL_stars.SavedStarGift gift;
    public final int collectionId;

    public CollectionEntry(TL_stars.SavedStarGift gift, int collectionId) {
        this.gift = gift;
        this.collectionId = collectionId;
    }
}
