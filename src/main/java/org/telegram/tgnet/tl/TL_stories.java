/*
 * Story and boost data: story items with a deserializer entry point, story lists sent with their
 * chats and users, a story update for a peer, and boosts, with calls that list them and apply them
 * to a peer. Everything here is plain fields apart from the deserializer.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.InputSerializedData;
import org.telegram.tgnet.TLRPC;

public class TL_stories {
    /**
     * id and dialogId are the only fields on the base, so a skipped item carries nothing more.
     */
    public static class StoryItem extends TLObject {
        public int id;
        public long dialogId;

        /**
         * Delegates to the class-based TLdeserialize inherited from TLObject, passing
         * StoryItem.class as the expected type, in the same way as PageBlock.
         */
        public static StoryItem TLdeserialize(InputSerializedData stream, int constructor, boolean exception) {
            return TLdeserialize(StoryItem.class, stream, constructor, exception);
        }
    }

    public static class TL_storyItemSkipped extends StoryItem {
    }

    public static class TL_stories_stories extends TLObject {
        public ArrayList<StoryItem> stories = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class TL_storyAlbum extends TLObject {
    }

    public static class TL_updateStory extends TLObject {
        public TLRPC.Peer peer;
        public StoryItem story;
    }

    /**
     * A single boost entry: a slot int, the peer it applies to, and two time ints.
     */
    public static class TL_myBoost extends TLObject {
        public int slot;
        public TLRPC.Peer peer;
        public int date, expires;
    }

    public static class TL_premium_myBoosts extends TLObject {
        public ArrayList<TL_myBoost> my_boosts = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class PrepaidGiveaway extends TLObject {
    }

    /**
     * slots holds boxed Integers, so a null entry throws when it is unboxed to int.
     */
    public static class TL_premium_applyBoost extends TLObject {
        public ArrayList<Integer> slots = new ArrayList<>();
        public TLRPC.InputPeer peer;
    }

    public static class TL_premium_getMyBoosts extends TLObject {
    }
}
