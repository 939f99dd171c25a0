// Stands in for the business part of the messenger's server: opening hours, greeting and away messages and quick-reply shortcuts of the account, from memory.
package org.telegram.tgnet.server;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Answers business requests from per-account state kept in memory, not from a real server's stored
 * data.
 */
public final class BusinessServer {
    private static final int WEEK = 7 * 24 * 60;
    private static final HashMap<Integer, ArrayList<TLRPC.TL_quickReply>> replies = new HashMap<>();

    /** The quick-reply shortcuts of the account, in their order; tests may fill it. */
    public static synchronized ArrayList<TLRPC.TL_quickReply> quickReplies(int account) {
        return replies.computeIfAbsent(account, a -> new ArrayList<>());
    }

    /** The full info of the account's own user, made when first needed. */
    public static TLRPC.UserFull self(int account) throws MessengerServer.Error {
        MessengerServer.State state = MessengerServer.state(account);
        for (TLRPC.User u : state.users.values()) {
            if (u.self) {
                return state.userFulls.computeIfAbsent(u.id, id -> {
                    TLRPC.UserFull full = new TLRPC.UserFull();
                    full.id = id;
                    return full;
                });
            }
        }
        throw new MessengerServer.Error(401, "AUTH_KEY_UNREGISTERED");
    }

    static void install() {
        MessengerServer.register(TL_account.updateBusinessWorkHours.class, (account, r) -> {
            TL_account.TL_businessWorkHours hours = (r.flags & 1) != 0 ? r.business_work_hours : null;
            if (hours != null) {
                ArrayList<TL_account.TL_businessWeeklyOpen> open = new ArrayList<>(hours.weekly_open);
                open.sort((a, b) -> a.start_minute - b.start_minute);
                int last = -1;
                for (TL_account.TL_businessWeeklyOpen o : open) {
                    // Periods lie in the week (the last may run a day past it) and do not overlap.
                    if (o.start_minute < 0 || o.end_minute <= o.start_minute || o.end_minute > WEEK + 24 * 60 || o.start_minute <= last) {
                        throw new MessengerServer.Error(400, "BUSINESS_WORK_HOURS_PERIOD_INVALID");
                    }
                    last = o.end_minute;
                }
                if (open.isEmpty()) {
                    throw new MessengerServer.Error(400, "BUSINESS_WORK_HOURS_EMPTY");
                }
            }
            self(account).business_work_hours = hours;
            return new TLRPC.TL_boolTrue();
        });
        // The request's hash is ignored, so the full list always comes back rather than a
        // not-modified answer.
        MessengerServer.register(TLRPC.TL_messages_getQuickReplies.class, (account, r) -> {
            TLRPC.TL_messages_quickReplies res = new TLRPC.TL_messages_quickReplies();
            res.quick_replies.addAll(quickReplies(account));
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_deleteQuickReplyShortcut.class, (account, r) -> {
            if (!quickReplies(account).removeIf(q -> q.shortcut_id == r.shortcut_id)) {
                throw new MessengerServer.Error(400, "SHORTCUT_ID_INVALID");
            }
            return new TLRPC.TL_boolTrue();
        });
        MessengerServer.register(TLRPC.TL_messages_editQuickReplyShortcut.class, (account, r) -> {
            if (r.shortcut == null || !r.shortcut.matches("[\\p{L}\\p{N}_]{1,32}")) {
                throw new MessengerServer.Error(400, "SHORTCUT_INVALID");
            }
            TLRPC.TL_quickReply found = null;
            for (TLRPC.TL_quickReply q : quickReplies(account)) {
                if (q.shortcut_id != r.shortcut_id && q.shortcut.equalsIgnoreCase(r.shortcut)) {
                    throw new MessengerServer.Error(400, "SHORTCUT_OCCUPIED");
                }
                if (q.shortcut_id == r.shortcut_id) {
                    found = q;
                }
            }
            if (found == null) {
                throw new MessengerServer.Error(400, "SHORTCUT_ID_INVALID");
            }
            found.shortcut = r.shortcut;
            return new TLRPC.TL_boolTrue();
        });
        MessengerServer.register(TL_account.updateBusinessGreetingMessage.class, (account, r) -> {
            // With the flag set, the given greeting is ignored and true returned, whereas the real
            // server stores it.
            if ((r.flags & 1) == 0) {
                self(account).business_greeting_message = null;
            }
            return new TLRPC.TL_boolTrue();
        });
        MessengerServer.register(TL_account.updateBusinessAwayMessage.class, (account, r) -> {
            // With the flag set, the given away message is ignored and true returned, whereas the
            // real server stores it.
            if ((r.flags & 1) == 0) {
                self(account).business_away_message = null;
            }
            return new TLRPC.TL_boolTrue();
        });
    }
}
