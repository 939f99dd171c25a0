/*
 * Holds plain data carriers for account requests and replies, each a static nested subclass of
 * TLObject. The classes declare only public fields and no methods. Values pass between them by
 * plain assignment: updateBusinessWorkHours holds a TL_businessWorkHours, which holds a list of
 * TL_businessWeeklyOpen.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_account {
    /**
     * Until something assigns them, the fields keep Java defaults: has_password is false, srp_id
     * is zero, and hint, both algorithms and srp_B are null.
     */
    public static class Password extends TLObject {
        public boolean has_password;
        public String hint;
        public TLRPC.PasswordKdfAlgo current_algo, new_algo;
        public byte[] srp_B;
        public long srp_id;
    }

    public static class getPassword extends TLObject {
    }

    public static class TL_birthday extends TLObject {
    }

    public static class TL_businessWeeklyOpen extends TLObject {
        public int start_minute, end_minute;
    }

    public static class TL_businessWorkHours extends TLObject {
        public String timezone_id;
        /**
         * Starts as an empty list, so a new instance never holds null here; an instance with no
         * opening intervals leaves it empty.
         */
        public ArrayList<TL_businessWeeklyOpen> weekly_open = new ArrayList<>();
    }

    public static class updateBusinessWorkHours extends TLObject {
        public int flags;
        public TL_businessWorkHours business_work_hours;
    }

    public static class TL_businessBotRecipients extends TLObject {
    }

    public static class TL_businessChatLink extends TLObject {
    }

    /**
     * Unlike connectedBot below, which has only bot_id, this class also carries a recipients
     * object.
     */
    public static class TL_connectedBot extends TLObject {
        public long bot_id;
        public TL_businessBotRecipients recipients;
    }

    public static class TL_savedRingtones extends TLObject {
        public long hash;
        public ArrayList<TLRPC.Document> ringtones = new ArrayList<>();
    }

    /**
     * As a subclass it fits any TL_savedRingtones variable and inherits hash and an empty
     * ringtones list, so callers can tell the cases apart only by its runtime type.
     */
    public static class TL_savedRingtonesNotModified extends TL_savedRingtones {
    }

    public static class deleteBusinessChatLink extends TLObject {
        public String slug;
    }

    public static class sendVerifyPhoneCode extends TLObject {
    }

    public static class setGlobalPrivacySettings extends TLObject {
        public TLRPC.GlobalPrivacySettings settings;
    }

    public static class updateBusinessAwayMessage extends TLObject {
        public int flags;
    }

    public static class updateBusinessGreetingMessage extends TLObject {
        public int flags;
    }

    public static class updateEmojiStatus extends TLObject {
        /**
         * Typed as TLObject, so any subclass can be stored here; nothing in this class narrows it.
         */
        public TLObject emoji_status;
    }

    public static class verifyEmail extends TLObject {
    }

    public static class getPrivacy extends TLObject {
        public int key;
    }

    public static class privacyRules extends TLObject {
        public ArrayList<TLRPC.PrivacyRule> rules = new ArrayList<>();
    }

    public static class getGlobalPrivacySettings extends TLObject {
    }

    public static class connectedBot extends TLObject {
        public long bot_id;
    }

    public static class connectedBots extends TLObject {
        public ArrayList<connectedBot> connected_bots = new ArrayList<>();
    }

    public static class getConnectedBots extends TLObject {
    }

    public static class updateConnectedBot extends TLObject {
    }

    public static class updateBusinessIntro extends TLObject {
    }

    public static class getSavedRingtones extends TLObject {
        public long hash;
    }

    /** Notifications of the peer are off until mute_until (0: on, Integer.MAX_VALUE: for good). */
    public static class updateNotifySettings extends TLObject {
        public TLRPC.InputPeer peer;
        public int mute_until;
    }
}
