/*
 * Keeps a peer's share theme in step between the local preview, the locally stored full user or
 * chat record and the server, and maintains the no-paid-messages and contact tokens. prepareTheme
 * builds a theme from the host fragment's selection, applies it, records it in a static
 * per-account cache and schedules sendPendingTheme 700 ms later. Full-record notifications reach
 * onThemeChanged through didReceivedNotification. While a cache entry exists, onThemeChanged keeps
 * the cached theme over a differing incoming one. Once running, periodicCheck reposts itself every
 * second and refreshes the tokens. release ends that cycle, removes observers, flushes any pending
 * theme and cancels an in-flight export.
 */
package app.sharelink;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Arrays;

import app.cyrimex.TaskCallback;
import requests.RequestType;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.ContactTokenCallback;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Components.o2_2;
import org.telegram.ui.NoPaidTokenCallback;

/**
 * Keeps a peer's share theme and no-paid-messages link in sync with the server.
 */
public final class ShareThemeController implements org.telegram.messenger.NotificationDelegate {

    // ── State ───────────────────────────────────────────────────────────

    public final ChatFragment themeHost;
    /** Peer whose theme and link are shown. */
    public final MessageValidator peerInfo;
    public final int accountId;
    // Per-account cache of themes set from here, keyed by peer id.
    public static final LongSparseArray<CachedTheme>[] themeCaches = new LongSparseArray[4];

    /**
     * Creates an account's cache lazily on first use. The account index must lie in 0..3, the
     * array's length, or this throws ArrayIndexOutOfBoundsException.
     */
    public static LongSparseArray<CachedTheme> getCache(int account) {
        if (themeCaches[account] == null) {
            themeCaches[account] = new LongSparseArray<>();
        }
        return themeCaches[account];
    }

    // Current no-paid-messages token and when it was fetched.
    public TLRPC.TL_exportedNoPaidMessagesToken noPaidToken;
    /**
     * periodicCheck compares this against SystemClock.elapsedRealtime(), and a temporary token
     * fetched 30 s ago or more is refreshed.
     */
    public long noPaidTokenTime;
    /**
     * onStarsChanged runs its restore block only while this is false, and it sets this inside that
     * block.
     */
    public boolean hasNoPaidStars;
    public TLRPC.TL_exportedContactToken contactToken;
    /**
     * Stamped with elapsed realtime on each requestContactToken call. periodicCheck waits 5 s
     * after it before asking again.
     */
    public long contactTokenTime;
    /**
     * Non-zero while an export request is tracked. periodicCheck does not start a temporary
     * refresh while it is set, and release cancels the request.
     */
    public int exportRequestId;
    /**
     * Holds STATE_NONE (0) or STATE_PERMANENT (2); periodicCheck treats the value 1 as the
     * temporary-token state.
     */
    public int noPaidState = STATE_NONE;
    private static final int STATE_NONE = 0;
    private static final int STATE_PERMANENT = 2;
    /**
     * A single instance, so cancelRunOnUIThread can remove the earlier post before each repost.
     */
    public final DelayedTaskRunnable periodicCheckTask = new DelayedTaskRunnable(this, 0);
    // Theme waiting to be sent: it is applied locally at once and sent
    // after a short delay.
    public TLRPC.ShareTheme pendingTheme;
    // Last theme applied to the preview.
    public TLRPC.ShareTheme currentTheme;
    /**
     * Once prepareTheme sets this, onThemeChanged stops after its cache check and no longer
     * applies incoming themes to the preview.
     */
    public boolean starting;
    public boolean instantPending;      // backdrop ids were not loaded yet
    /**
     * Id of the latest set-theme request; each new send cancels the one before it.
     */
    public int setThemeRequestId;
    /**
     * Set by release; after that, onThemeChanged and periodicCheck return at once.
     */
    public boolean released;
    /**
     * A single instance, so each reschedule in prepareTheme cancels the earlier post.
     */
    public final DelayedTaskRunnable pendingThemeTask = new DelayedTaskRunnable(this, 1);

    // ── Construction & lifecycle ────────────────────────────────────────

    public ShareThemeController(int acc, ChatFragment parentFragment, MessageValidator peer) {
        accountId = acc;
        themeHost = parentFragment;
        peerInfo = peer;
    }

    /**
     * Encodes a TL object to bytes so themes can be compared by content. It returns null if
     * anything throws, including for a null object, and callers count null as "not equal".
     */
    public static byte[] serialize(TLObject obj) {
        try {
            SerializedData b = new SerializedData(obj.getObjectSize());
            obj.serializeToStream(b);
            byte[] bytes = b.toByteArray();
            b.cleanup();
            return bytes;
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
    }

    /** Applies a theme to the preview. */
    public void applyTheme(TLRPC.ShareTheme theme) {
        // Recorded before any branch, so onThemeChanged compares against this theme even when the
        // gift path returns early.
        currentTheme = theme;
        if (theme instanceof TLRPC.TL_shareThemeGift) {
            TL_stars.StarGift g = ((TLRPC.TL_shareThemeGift) theme).stargift;
            if (g instanceof TL_stars.TL_starGiftUnique) {
                TL_stars.TL_starGiftUnique gift = (TL_stars.TL_starGiftUnique) g;
                ArrayList<TL_stars.TL_starGiftUnique> gifts = themeHost.uniqueGifts;
                int found = -1;
                boolean inserted = false;
                // Finds the gift by id in the host's list. A gift that is not found is inserted at
                // the front, so found becomes 0 and every existing entry moves up by one.
                for (int i = 0; i < gifts.size(); i++) {
                    if (gifts.get(i).id == gift.id) {
                        found = i;
                        break;
                    }
                }
                if (found < 0) {
                    gifts.add(0, gift);
                    found = 0;
                    inserted = true;
                }
                // Reselection is skipped when slot 2 already shows this index and the gift was
                // already in the list. themeChanging is true only while the selection below runs.
                if (inserted || !(themeHost.slotState.slot == 2 && themeHost.slotState.lastFrame == found)) {
                    themeHost.themeChanging = true;
                    themeHost.slotCache.clear();
                    if (themeHost.pendingRunnable != null) {
                        themeHost.pendingRunnable.run();
                    }
                    themeHost.giftIndex = found;
                    themeHost.startProgress = themeHost.animateIn ? 1f : 0f;
                    themeHost.endProgress = 1f;
                    // The selection point is the centre of the content area: half the width
                    // across, and content top plus half the content height down, so top 100 and
                    // height 400 give 300.
                    themeHost.selectGift(themeHost.getWidth() / 2f, themeHost.getContentTop() + themeHost.getContentHeight() / 2f, found);
                    themeHost.themeChanging = false;
                }
                return;
            }
        }
        // A gift theme whose gift is not unique falls through to the else below and clears the
        // backdrop, just as the default theme does.
        if (theme instanceof TLRPC.TL_shareThemeEmojiBackdrop) {
            TLRPC.TL_shareThemeEmojiBackdrop e = (TLRPC.TL_shareThemeEmojiBackdrop) theme;
            // Flag 1 marks a backdrop id and flag 2 an emoji list; without flag 2 the emojis are
            // passed as null.
            boolean hasBackdrop = (e.flags & 1) != 0;
            themeHost.setEmojiBackdrop(e.backdrop_id, (e.flags & 2) != 0 ? e.emojis : null, hasBackdrop);
        } else {
            themeHost.setBackdropIndex(ChatFragment.NO_BACKDROP_INDEX);
        }
    }

    /**
     * Drops the queued theme and its timer. It removes this peer's cache entry only if it was
     * never stamped (savedAt 0), so a stamped entry keeps guarding against stale incoming themes.
     */
    public void clearPending() {
        pendingTheme = null;
        AndroidUtilities.cancelRunOnUIThread(pendingThemeTask);
        LongSparseArray<CachedTheme> cache = getCache(accountId);
        long peer = peerInfo.peerId;
        CachedTheme cached = (CachedTheme) cache.get(peer);
        if (cached != null && cached.savedAt == 0) {
            getCache(accountId).remove(peer);
        }
    }

    /**
     * Rebuilds a token from the qrNoPaidToken and qrNoPaidUrl preferences. A missing or empty
     * token gives null, and a missing url leaves url null.
     */
    public TLRPC.TL_exportedNoPaidMessagesToken readSavedToken() {
        String token = getPrefs().getString("qrNoPaidToken", null);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        TLRPC.TL_exportedNoPaidMessagesToken t = new TLRPC.TL_exportedNoPaidMessagesToken();
        t.token = token;
        t.url = getPrefs().getString("qrNoPaidUrl", null);
        return t;
    }

    /**
     * Prefers the token's own url. When that url is empty and the peer has a non-temporary base
     * link, it returns the base with ?free= and the token, so token abc gives base?free=abc.
     * Otherwise, with no url, it returns null.
     */
    public String buildLink(TLRPC.TL_exportedNoPaidMessagesToken t) {
        String base = peerInfo.link;
        if (TextUtils.isEmpty(t.url) && base != null && !peerInfo.temporary) {
            return base + "?free=" + t.token;
        }
        return TextUtils.isEmpty(t.url) ? null : t.url;
    }

    // ── Observation & updates ───────────────────────────────────────────

    public void subscribeToPeer() {
        // Positive ids are users, and negative ids are chats whose id is the negation, so peer -42
        // looks up chat 42.
        int a = accountId;
        AccountManager mac = AccountManager.getInstance(a);
        long peer = peerInfo.peerId;
        if (peer > 0) {
            TLRPC.User user = mac.getUser(peer);
            if (user != null) {
                // The observer is added only when the user or chat is already known locally; an
                // unknown peer is not observed at all.
                NotificationCenter.getInstance(a).addObserver(this, NotificationCenter.D0);
                mac.loadFullUser(user, true, 0);
            }
        } else {
            TLRPC.Chat chat = mac.getChat(-peer);
            if (chat != null) {
                NotificationCenter.getInstance(a).addObserver(this, NotificationCenter.S);
                AccountMessageHub.getInstance(a).F0(chat.id, ChatObject.isChannel(chat), null, true, false, 0);
            }
        }
    }

    /**
     * Reconciles a theme coming from a full user or chat record with the cache and the preview;
     * null is treated as the default theme.
     */
    public void onThemeChanged(TLRPC.ShareTheme theme) {
        long peer = peerInfo.peerId;
        if (released) {
            return;
        }

        if (theme == null) {
            theme = new TLRPC.TL_shareThemeDefault();
        }
        int a = accountId;
        CachedTheme cached = getCache(a).get(peer);
        // A cached theme equal to the incoming one is dropped. A differing cached theme is written
        // back and wins, unless it was stamped 10 s ago or more: savedAt 5000 at time 15000 is
        // dropped. An unstamped entry never expires by time.
        if (cached != null) {
            TLRPC.ShareTheme to = cached.theme;
            byte[] db = serialize(theme);
            byte[] sb = serialize(to);
            if (db != null && Arrays.equals(db, sb)) {
                getCache(a).remove(peer);
            } else if (cached.savedAt != 0 && SystemClock.elapsedRealtime() - cached.savedAt >= 10_000) {
                // Saved 10 s ago or earlier: drop the cache
                // and fall through to regular processing below.
                getCache(a).remove(peer);
            } else {
                // Puts the cached choice back into the full record and ignores the incoming theme
                // entirely.
                saveThemeToPeer(cached.theme);
                return;
            }
        }
        if (starting) {
            return;
        }

        // The first theme is applied with the host's instant mode switched on, and the mode is
        // switched off again straight after.
        if (currentTheme == null) {
            themeHost.setInstantTheme(true);
            applyTheme(theme);
            themeHost.setInstantTheme(false);
        } else {
            byte[] db = serialize(theme);
            byte[] sb = serialize(currentTheme);
            // An unchanged theme is not applied again. A serialization failure counts as a change.
            if (db != null && Arrays.equals(db, sb)) {
                return;
            }
            applyTheme(theme);
        }
    }

    // ── Preparation & send ──────────────────────────────────────────────

    public TLRPC.InputPeer getInputPeer() {
        // The current user is addressed as inputPeerSelf. An empty input peer becomes null, which
        // makes sendPendingTheme drop its request and prepareTheme skip a chat gift.
        if (peerInfo.self) {
            return new TLRPC.TL_inputPeerSelf();
        }
        TLRPC.InputPeer p = AccountManager.getInstance(accountId).getInputPeer(peerInfo.peerId);
        return p instanceof TLRPC.TL_inputPeerEmpty ? null : p;
    }

    public SharedPreferences getPrefs() {
        return AccountManager.getInstance(accountId).p7;
    }

    /**
     * Build the theme from the current selection, apply it locally and schedule sending it.
     */
    public void prepareTheme() {
        // Both flags are set before the editable check, so even a non-editable peer stops
        // onThemeChanged from applying incoming themes after this call.
        starting = true;
        instantPending = false;
        if (!peerInfo.editable) {
            return;
        }

        TL_stars.StarGift gift = themeHost.getThemeGift();
        ArrayList<TLRPC.Reaction> emoji = themeHost.getPickedEmoji();

        TLRPC.ShareTheme result;
        TLRPC.ShareTheme sentTheme;
        if (gift != null) {
            TL_stars.InputSavedStarGift in = null;
            // A gift on the current user is referenced by slug; on another peer it is referenced
            // by input peer plus saved id. Without either, nothing is sent and the pending state
            // is cleared.
            if (peerInfo.self) {
                if (!TextUtils.isEmpty(gift.slug)) {
                    TL_stars.TL_inputSavedStarGiftSlug sl = new TL_stars.TL_inputSavedStarGiftSlug();
                    sl.slug = gift.slug;
                    in = sl;
                }
            } else {
                long savedId = themeHost.getThemeGiftSavedId();
                TLRPC.InputPeer peer = getInputPeer();
                if (savedId != 0 && peer != null) {
                    TL_stars.TL_inputSavedStarGiftChat ch = new TL_stars.TL_inputSavedStarGiftChat();
                    ch.peer = peer;
                    ch.saved_id = savedId;
                    in = ch;
                }
            }
            if (in == null) {
                clearPending();
                return;
            }
            TLRPC.TL_inputShareThemeGift g = new TLRPC.TL_inputShareThemeGift();
            g.stargift = in;
            result = g;
            // Local copy of the gift theme.
            TLRPC.TL_shareThemeGift mg = new TLRPC.TL_shareThemeGift();
            mg.stargift = gift;
            sentTheme = mg;
        } else {
            int backdropIndex = themeHost.getThemeBackdropIndex();
            // Negative indices and NO_BACKDROP_INDEX both mean no backdrop; any other index is
            // looked up in BackdropCatalog.ids.
            boolean hasBackdrop = backdropIndex >= 0 && backdropIndex != ChatFragment.NO_BACKDROP_INDEX;
            if (hasBackdrop && BackdropCatalog.ids == null) {
                // Backdrop ids not loaded yet: drop the pending send and
                // remember that a theme is still waiting.
                clearPending();
                instantPending = true;
                return;
            }
            // No backdrop and no emoji give the default theme, which is the same object locally
            // and on the wire. Backdrop index 3 with two emoji sets flags to 3, with backdrop_id
            // taken from ids[3].
            if (!hasBackdrop && emoji.isEmpty()) {
                result = new TLRPC.TL_shareThemeDefault();
                sentTheme = result;
            } else {
                TLRPC.TL_shareThemeEmojiBackdrop mu = new TLRPC.TL_shareThemeEmojiBackdrop();
                if (hasBackdrop) {
                    mu.flags |= 1;
                    mu.backdrop_id = BackdropCatalog.ids[backdropIndex];
                }
                if (!emoji.isEmpty()) {
                    mu.flags |= 2;
                    mu.emojis = emoji;
                }
                result = mu;
                sentTheme = mu;
            }
        }

        // The new theme becomes current, is cached with savedAt 0 and is written into the full
        // record before the send. That way onThemeChanged keeps it over differing incoming themes
        // until the entry is matched or cleared.
        currentTheme = sentTheme;
        CachedTheme saved = new CachedTheme();
        saved.theme = sentTheme;
        getCache(accountId).put(peerInfo.peerId, saved);
        saveThemeToPeer(currentTheme);
        // pendingTheme holds the wire form. For gifts this differs from the local form kept in
        // currentTheme and the cache.
        pendingTheme = result;
        // Each call restarts the delay, so only the last selection of a
        // quick series is sent.
        AndroidUtilities.cancelRunOnUIThread(pendingThemeTask);
        AndroidUtilities.runOnUIThread(pendingThemeTask, 700);
    }

    /**
     * Writes the theme into the locally known full user or chat and stores that record. If the
     * full record is not loaded, nothing happens.
     */
    public void saveThemeToPeer(TLRPC.ShareTheme t) {
        int a = accountId;
        AccountManager mac = AccountManager.getInstance(a);
        long peer = peerInfo.peerId;
        if (peer > 0) {
            TLRPC.UserFull full = mac.getUserFull(peer);
            if (full != null) {
                full.share_theme = t;
                AccountMessageHub.getInstance(a).saveFullUser(full, false);
            }
        } else {
            TLRPC.ChatFull f = mac.getChatFull(-peer);
            if (f != null) {
                f.share_theme = t;
                AccountMessageHub.getInstance(a).saveChatFull(f, false);
            }
        }
    }

    /**
     * Flush anything still pending and stop observing.
     */
    public void release() {
        // Set first, so onThemeChanged and periodicCheck return early from here on.
        released = true;
        int a = accountId;
        NotificationCenter.getInstance(a).removeObserver(this, NotificationCenter.j0);
        NotificationCenter.getInstance(a).removeObserver(this, NotificationCenter.D0);
        NotificationCenter.getInstance(a).removeObserver(this, NotificationCenter.S);
        AndroidUtilities.cancelRunOnUIThread(periodicCheckTask);
        AndroidUtilities.cancelRunOnUIThread(pendingThemeTask);
        // Sends any queued theme right away instead of through the cancelled timer;
        // sendPendingTheme does not check released.
        sendPendingTheme();
        if (exportRequestId != 0) {
            ConnectionsManager.getInstance(a).cancelRequest(exportRequestId, true);
            exportRequestId = 0;
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        long peer = peerInfo.peerId;
        // Refresh the paid-message fee.
        if (id == NotificationCenter.j0) {
            onStarsChanged();
            return;
        }

        if (id == NotificationCenter.D0) {
            // For D0, args[0] holds a peer id and args[1] a UserFull. For S, args[0] is a ChatFull
            // whose positive id must equal the negated peer id.
            if (((Long) args[0]).longValue() == peer) {
                onThemeChanged(((TLRPC.UserFull) args[1]).share_theme);
            }
        } else if (id == NotificationCenter.S) {
            TLRPC.ChatFull chatFull = (TLRPC.ChatFull) args[0];
            if (chatFull != null && -chatFull.id == peer) {
                onThemeChanged(chatFull.share_theme);
            }
        }
    }

    /** Refreshes the paid-message fee and, once a fee appears, restores
     *  a saved permanent no-paid link. */
    public void onStarsChanged() {
        int a = accountId;
        TLRPC.GlobalPrivacySettings gp = ContactsController.r(a).i0;
        long fee = 0;
        // Without loaded privacy settings the fee stays 0, so nothing below is restored;
        // ContactsController's B() is called instead.
        if (gp != null) {
            fee = gp.noncontact_peers_paid_stars;
        } else {
            ContactsController.r(a).B();
        }
        ChatFragment chat = themeHost;
        chat.setFeeStars(fee);
        // The block is skipped while hasNoPaidStars stays true, because it is set here.
        if (fee > 0 && !hasNoPaidStars) {
            hasNoPaidStars = true;
            // Only a non-temporary peer with no link state, and with the qrNoPaidPermanent
            // preference set, moves to the permanent state. The badge and scale fields are set to
            // their fully shown values at once.
            if (!peerInfo.temporary && noPaidState == STATE_NONE && getPrefs().getBoolean("qrNoPaidPermanent", false)) {
                noPaidState = STATE_PERMANENT;
                chat.noPaidVisible = true;
                chat.showStarsBadge = false;
                chat.noPaidAlpha = 1f;
                chat.noPaidScaleY = 1.0f;
                chat.noPaidScaleX = 1.0f;
                chat.noPaidBadge = true;
                chat.noPaidBadgeAlpha = 1f;
                chat.freeLinkOverride = null;
                chat.freeLinkIndex = -1;
                chat.setBadgeVisible(false);
                chat.invalidate();
                // Show the saved link right away, then request a fresh
                // permanent token.
                noPaidToken = readSavedToken();
                if (noPaidToken != null) {
                    chat.setFreeLink(buildLink(noPaidToken));
                }
                exportNoPaidToken(false, false);
            }
        }
    }
    /** Requests a new no-paid-messages token, cancelling a request still in flight. */
    public void exportNoPaidToken(boolean revoke, boolean temporary) {
        if (exportRequestId != 0) {
            ConnectionsManager.getInstance(accountId).cancelRequest(exportRequestId, true);
        }
        TLRPC.TL_contacts_exportNoPaidMessagesToken req = new TLRPC.TL_contacts_exportNoPaidMessagesToken();
        // Both flags go straight into the request. onStarsChanged asks for a permanent token and
        // periodicCheck asks for a temporary one.
        req.revoke = revoke;
        req.temporary = temporary;
        // Filled with the new request id for the callback.
        int[] requestId = new int[1];
        requestId[0] = exportRequestId = ConnectionsManager.getInstance(accountId).sendRequestTyped(req, new RequestType(3), new NoPaidTokenCallback(this, requestId, temporary, 1));
    }
    /** Sends the pending theme, cancelling an earlier send still in flight. */
    public void sendPendingTheme() {
        // pendingTheme is cleared before the peer check, so a theme for a peer with no input peer
        // is dropped rather than retried.
        if (pendingTheme == null) {
            return;
        }
        TLRPC.TL_messages_setShareTheme req = new TLRPC.TL_messages_setShareTheme();
        req.peer = getInputPeer();
        req.theme = pendingTheme;
        pendingTheme = null;
        if (req.peer == null) {
            return;
        }
        if (setThemeRequestId != 0) {
            ConnectionsManager.getInstance(accountId).cancelRequest(setThemeRequestId, true);
        }
        int[] queue = new int[1];
        // The cache entry as it stands at send time is handed to the callback, together with the
        // account and peer.
        CachedTheme prior = getCache(accountId).get(peerInfo.peerId);
        long peer = peerInfo.peerId;
        int acc = accountId;
        queue[0] = setThemeRequestId = ConnectionsManager.getInstance(accountId).sendRequestTyped(req, new RequestType(3), new o2_2(this, queue, prior, acc, peer));
    }

    /** Runs every second: refreshes the no-paid token before it expires
     *  and the contact token when it is missing or expired. */
    public void periodicCheck() {
        // Cancelling first means at most one post of the task stays queued, whichever code called
        // this.
        AndroidUtilities.cancelRunOnUIThread(periodicCheckTask);
        if (released) {
            return;
        }
        // Temporary no-paid token: refresh when stale or about to expire.
        if (noPaidState == 1 && exportRequestId == 0) {
            // Refreshes when there is no token, when it was fetched 30 s ago or more, or when a
            // set expiry is within 5 s of server time: expires 1000 triggers from server time 995.
            if (noPaidToken == null || SystemClock.elapsedRealtime() - noPaidTokenTime >= 30000
                    || noPaidToken != null && noPaidToken.expires != 0
                    && ConnectionsManager.getInstance(accountId).getCurrentTime() >= noPaidToken.expires - 5) {
                exportNoPaidToken(false, true);
            }
        }
        // Contact token: refresh when missing or expired, at most every 5 s.
        if (peerInfo.temporary && (contactToken == null || System.currentTimeMillis() / 1000 >= contactToken.expires)
                && SystemClock.elapsedRealtime() - contactTokenTime >= 5000) {
            requestContactToken();
        }

        // Reposts after one second; the released check above is what ends the loop.
        AndroidUtilities.runOnUIThread(periodicCheckTask, 1000);
    }

    /** Request a (short-lived) contact token. */
    public void requestContactToken() {
        // The time is stamped before any early return, so even a skipped call holds off
        // periodicCheck's next attempt for 5 s.
        contactTokenTime = SystemClock.elapsedRealtime();
        AccountManager mac = AccountManager.getInstance(accountId);
        TaskCallback callback = new TaskCallback(this, 28);
        if (mac.h8) {
            return;
        }
        // Reuse the cached token while it is valid, else export a new one.
        TLRPC.TL_exportedContactToken cached = mac.i8;
        // The cached token's expiry is in seconds, so it is compared with wall-clock milliseconds
        // divided by 1000.
        if (cached != null && cached.expires > System.currentTimeMillis() / 1000L) {
            callback.a(mac.i8);
            return;
        }
        mac.h8 = true;
        long requestTime = System.currentTimeMillis();
        mac.getConnectionsManager()
                .sendRequest(new TLRPC.TL_contacts_exportContactToken(), new ContactTokenCallback(mac, callback, requestTime, 7));
    }
}
