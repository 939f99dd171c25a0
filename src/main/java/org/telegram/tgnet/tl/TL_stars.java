/*
 * Models star gifts and star balances: gifts and their attributes, saved gifts and the two ways to
 * name one, transactions, subscriptions, balance status, and calls that fetch or change them. The
 * one piece of logic picks the document that shows a gift, where a unique gift prefers the
 * document of its model attribute over its own sticker. Classes named as calls mostly extend
 * TLObject, while getUniqueStarGiftValueInfo extends TLMethod typed with its result.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_stars {
    /**
     * Base of the model, pattern and backdrop attributes; name and rarity_permille are shared by
     * all three.
     */
    public static class StarGiftAttribute extends TLObject {
        public String name;
        public int rarity_permille;
    }

    public static class starGiftAttributeModel extends StarGiftAttribute {
        public TLRPC.Document document;
    }

    public static class starGiftAttributePattern extends StarGiftAttribute {
    }

    /**
     * Adds a backdrop id and four colour ints; pattern adds nothing to the base.
     */
    public static class starGiftAttributeBackdrop extends StarGiftAttribute {
        public int backdrop_id, center_color, edge_color, pattern_color, text_color;
    }

    public static class StarGift extends TLObject {
        public long id;
        public String title, slug, gift_address;
        public boolean limited, can_upgrade, auction;
        public long stars;
        public TLRPC.Document sticker;
        /**
         * Returns sticker as is, which may be null.
         */
        public TLRPC.Document getDocument() {
            return sticker;
        }
    }

    public static class TL_starGiftUnique extends StarGift {
        public int num;
        public boolean resale_ton_only;
        public ArrayList<StarGiftAttribute> attributes = new ArrayList<>();
        /**
         * Scans attributes in order and returns the document of the first starGiftAttributeModel,
         * even if that document is null; only with no model attribute does it fall back to
         * sticker. Example: [backdrop, model with D, pattern] gives D, and [backdrop, pattern]
         * gives sticker.
         */
        @Override
        public TLRPC.Document getDocument() {
            for (StarGiftAttribute a : attributes) {
                if (a instanceof starGiftAttributeModel) {
                    return ((starGiftAttributeModel) a).document;
                }
            }
            return sticker;
        }
    }

    /**
     * gift may be a plain StarGift or a TL_starGiftUnique, so the document to show should come
     * from getDocument rather than from sticker directly.
     */
    public static class SavedStarGift extends TLObject {
        public StarGift gift;
        public int msg_id, can_craft_at;
        public long saved_id;
        public boolean unsaved;
    }

    /**
     * Two ways to point at a saved gift: by slug alone, or by a peer together with a saved_id.
     */
    public static class InputSavedStarGift extends TLObject {
    }

    public static class TL_inputSavedStarGiftSlug extends InputSavedStarGift {
        public String slug;
    }

    public static class TL_inputSavedStarGiftChat extends InputSavedStarGift {
        public TLRPC.InputPeer peer;
        public long saved_id;
    }

    public static class StarsTransaction extends TLObject {
        public String id, transaction_url;
        public long amount;
        public int date;
    }

    public static class StarsSubscription extends TLObject {
        public String id;
        public TLRPC.Peer peer;
        public long pricing;
    }

    /**
     * Balance together with one slice of history and a next_offset string, with the chats and
     * users that go with it.
     */
    public static class StarsStatus extends TLObject {
        public int flags;
        public long balance;
        public String next_offset;
        public ArrayList<StarsTransaction> history = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class TL_starsGiveawayOption extends TLObject {
        public long stars;
    }

    public static class UniqueStarGiftValueInfo extends TLObject {
        public String fragment_listed_url;
    }

    /**
     * Extends TLMethod typed with UniqueStarGiftValueInfo, so the class fixes its response type;
     * it takes only a slug.
     */
    public static class getUniqueStarGiftValueInfo extends org.telegram.tgnet.TLMethod<UniqueStarGiftValueInfo> {
        public String slug;
    }

    public static class TL_starGiftCollection extends TLObject {
        public int collection_id;
        public String title;
    }

    /**
     * Holds attributes in the same StarGiftAttribute hierarchy that TL_starGiftUnique uses.
     */
    public static class starGiftUpgradePreview extends TLObject {
        public ArrayList<StarGiftAttribute> sample_attributes = new ArrayList<>();
    }

    public static class starGiftDepositPayload extends TLObject {
        public String slug;
    }

    public static class TL_fulfillStarsSubscription extends TLObject {
        public TLRPC.InputPeer peer;
        public String subscription_id;
    }

    public static class updateStarGiftCollection extends TLObject {
        public int flags, collection_id;
        public TLRPC.InputPeer peer;
        public String title;
    }

    public static class depositStarGift extends TLObject {
        public TLRPC.InputPeer peer;
        public String slug;
    }

    public static class getStarsStatus extends TLObject {
        public TLRPC.InputPeer peer;
        public boolean ton;
    }

    /**
     * inbound and outbound are separate booleans, taken with an offset string and a limit.
     */
    public static class getStarsTransactions extends TLObject {
        public boolean inbound, outbound;
        public String offset;
        public int limit;
    }
}
