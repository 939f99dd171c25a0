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
    public final ArrayList<CollectionEntry> entries = new ArrayList<>();

    public GiftCollectionsHost(int account, long dialogId) {
        this.account = account;
        this.dialogId = dialogId;
    }

    public TL_stars.TL_starGiftCollection findCollection(int collectionId) {
        for (TL_stars.TL_starGiftCollection collection : collections) {
            if (collection.collection_id == collectionId) return collection;
        }
        return null;
    }

    /** Adds the collection, or replaces the one with the same id. */
    public void putCollection(TL_stars.TL_starGiftCollection collection) {
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).collection_id == collection.collection_id) {
                collections.set(i, collection);
                return;
            }
        }
        collections.add(collection);
    }

    public void removeCollection(int collectionId) {
        collections.removeIf(c -> c.collection_id == collectionId);
        entries.removeIf(e -> e.collectionId == collectionId);
    }

    /** The gifts placed in a collection, in the order they were added. */
    public ArrayList<TL_stars.SavedStarGift> giftsOf(int collectionId) {
        ArrayList<TL_stars.SavedStarGift> gifts = new ArrayList<>();
        for (CollectionEntry entry : entries) {
            if (entry.collectionId == collectionId) gifts.add(entry.gift);
        }
        return gifts;
    }

    public void addGift(CollectionEntry entry) {
        entries.add(entry);
    }
}
