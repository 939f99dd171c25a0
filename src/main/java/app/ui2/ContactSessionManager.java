/*
 * Runs one private contact-messaging session for one account slot and keeps an in-memory JSON
 * state (localState) that maybeSaveState writes out whenever stateDirty is set. All background
 * work runs on one single-thread scheduler: the constructor queues a start-up task and a dispatch
 * that repeats every two seconds. syncInbox drives each cycle in order: the trust-state check,
 * starting the session, syncDirectory for contacts, receipts and the scoped policy, outbox
 * delivery through deliverQueuedMessages, then paged inbox decryption. updateRoomViews then
 * rebuilds the per-contact views for the registered posters and the session listener. Sending,
 * receiving and deleting all require a known contact that is permitted and whose pinned key
 * matches its current key.
 */
package app.ui2;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Base64;

import keys.ContactKeyBundle;

import cipher.CipherSuite;
import cipher.StreamDecryptor;

import collections.ListPicker;

import dispatch.PosterListTask;

import jobs.CloseTask;

import keys.KeyHandle;

import pairs.Pair;

import security.CryptoException;

import app.callback.DelegatingCallback;

import text.TextScanner;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.ui.koddela.KodDelaTelegramRoute;

/**
 * close queues a final CloseTask on the scheduler before shutting it down, so tasks already queued
 * still run ahead of it.
 */
public final class ContactSessionManager implements ContactSession, AutoCloseable {

    /**
     * Five days, 432,000,000 ms; this is both the default retention and the upper clamp in
     * getRetentionMillis, and also the age at which failed-delivery marks are pruned.
     */
    private static final long DEFAULT_RETENTION_MILLIS = 5 * 24 * 60 * 60 * 1000L;
    /**
     * One hour, 3,600,000 ms; the lower clamp for a stored per-peer retention.
     */
    private static final long MINIMUM_RETENTION_MILLIS = 60 * 60 * 1000L;
    /**
     * First backoff step after a failed delivery; backoff doubles it up to a 60,000 ms cap, and a
     * successful send restores this value.
     */
    private static final long INITIAL_RETRY_DELAY_MILLIS = 2000L;

    // Pin states returned by getPinState.
    private static final int VERIFICATION_NEW = 1;
    private static final int VERIFICATION_TRUSTED = 2;
    /**
     * A pin exists for the contact but differs from the key the contact currently presents.
     */
    private static final int VERIFICATION_CHANGED = 3;

    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final int slot;
    public final SessionListener listener;
    public final PrivateServiceClient apiClient;
    public final EngineConnection localStorage;
    public final EnvelopeCodec cryptoHelper = new EnvelopeCodec();
    /**
     * Single thread, so runAsync tasks and the repeating dispatch run one at a time, which keeps
     * the plain (non-volatile) fields from being changed concurrently by these tasks.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Maps each registered result poster to the contact id whose room it displays; updateRoomViews
     * sends every poster the view for its id, and setConnected and resetState notify all posters.
     */
    public final LinkedHashMap<ResultPoster, UUID> listeners = new LinkedHashMap<>();
    /**
     * Per peer, the timestamp of the newest whole-history clear event seen in the directory;
     * isHistoryCovered treats any message at or before it as already removed.
     */
    public final LinkedHashMap<UUID, Long> receiptTimes = new LinkedHashMap<>();
    /**
     * Per peer, the message ids that have a deletion event from the directory or that were deleted
     * through deleteChat; isHistoryCovered treats them as removed.
     */
    public final LinkedHashMap<UUID, Set<UUID>> waitingReceipts = new LinkedHashMap<>();
    /**
     * Message ids whose deletion the server reported as "waiting"; a later non-waiting event for
     * one of these deletes it locally.
     */
    public final HashSet<UUID> waitingReceiptIds = new HashSet<>();
    /**
     * Per peer, the message ids the directory's "reads" list reports; updateRoomViews marks
     * matching outgoing messages read.
     */
    public final LinkedHashMap<UUID, Set<UUID>> readReceipts = new LinkedHashMap<>();
    /**
     * Rebuilt by syncDirectory; its iteration order sets the order of the chat list built in
     * updateRoomViews.
     */
    public final LinkedHashMap<UUID, ContactCard> contactsById = new LinkedHashMap<>();
    /**
     * Message id to message timestamp for sends whose local acknowledgement failed;
     * updateRoomViews shows these kind-2 messages as kind 3, and entries older than the default
     * retention are pruned.
     */
    public final LinkedHashMap<UUID, Long> failedDeliveries = new LinkedHashMap<>();

    /**
     * Changed only through setConnected, which notifies posters only when the value actually
     * flips.
     */
    public volatile boolean connected;
    public volatile boolean readsEnabled;
    public boolean receiptsEnabled;

    /**
     * In-memory copy of the persisted state; it holds sections such as rooms, roomCards, pins,
     * contactPermissions, retention, contactAliases, pending and profile, which the methods below
     * read and mutate in place.
     */
    public JSONObject localState = new JSONObject();
    public volatile boolean deviceProofRequired;

    /**
     * Only ever set to true within this class; applyScopedPolicy throws instead of turning it off
     * when the server stops reporting the capability.
     */
    public volatile boolean scopedContacts;
    /**
     * Peer id to the key the server currently allows; kept equal to localState's
     * "contactPermissions" section by setContactPermissions.
     */
    public final LinkedHashMap<UUID, String> contactPermissions = new LinkedHashMap<>();
    /**
     * The cookie for which offline access has already been granted; startSession compares against
     * it so the grant is not repeated.
     */
    public String sessionToken;

    public ContactCard selfContact;
    public ContactKeyBundle selfKeyBundle;
    public volatile boolean sessionActive, ownerRole, ownerVerified, closed;

    public SecretHistoryStore messageStore;
    public UUID storeId;

    /**
     * Must be true before applyScopedPolicy, syncDeviceProof or getOrCreatePendingKey will run;
     * each of them throws IOException otherwise.
     */
    public boolean keysLoaded;
    /**
     * Set by every change to localState that must be persisted; maybeSaveState writes the state
     * and clears the flag only after the write succeeds.
     */
    public boolean stateDirty;
    /**
     * Becomes true once the scoped flag has been saved and read back from storage, so later
     * applyScopedPolicy calls skip that check.
     */
    public boolean scopedPolicySaved;
    /**
     * Set only when the trust-state endpoint answers 404, after which checkTrustState stops
     * calling it.
     */
    public boolean trustCheckDone;
    /**
     * SystemClock.elapsedRealtime deadline before which deliverQueuedMessages sends nothing; 0
     * means no wait.
     */
    public long retryAtMillis;
    public long retryDelayMillis = INITIAL_RETRY_DELAY_MILLIS;
    /**
     * Snapshot replaced wholesale by updateRoomViews, so readers on other threads see either the
     * old map or the new one, never a half-built one.
     */
    public volatile Map<UUID, Long> retentionByPeer = Collections.emptyMap();
    public volatile Set<UUID> supportedPeers = Collections.emptySet();
    public volatile Map<UUID, ChatTitleOverride> roomViews = Collections.emptyMap();

    /**
     * Stores the application context rather than the caller's, to avoid holding on to a
     * shorter-lived context. The scheduler then gets a start-up task whose failure is ignored and
     * a dispatch that first runs after two seconds and repeats two seconds after each run ends.
     */
    public ContactSessionManager(Context context, int slot,
                                  URI apiBase, BooleanSupplier appVisible, SessionListener listener) {
        this.context = context.getApplicationContext();
        this.slot = slot;
        this.listener = listener;
        this.apiClient = new PrivateServiceClient(apiBase);
        this.localStorage = new EngineConnection(this.context, slot);
        this.runAsync(new DelegatingCallback(this, 18), new IgnoreFailure());
        scheduler.scheduleWithFixedDelay(new DispatchRunnable(14, this, appVisible), 2, 2, TimeUnit.SECONDS);
    }

    /**
     * Once closed is set, the task is dropped silently and failure is not called. If the scheduler
     * has already shut down, execute throws RejectedExecutionException, and that exception goes to
     * failure instead.
     */
    public final void runAsync(ThrowingRunnable task, Consumer failure) {
        if (closed) return;
        try {
            scheduler.execute(new TaskRunnable(0, this, task, failure));
        } catch (RejectedExecutionException exception) {
            failure.accept(exception);
        }
    }

    /**
     * True only for an HttpStatusException with status 401; any other exception type or status
     * gives false.
     */
    public static boolean isUnauthorized(Exception exception) {
        return exception instanceof HttpStatusException
                && ((HttpStatusException) exception).statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    public static boolean isBlankText(String value) {
        return value != null && value.matches("");
    }

    // A contact's id as a link carries it.
    public static boolean matchesLinkFormat(String value) {
        return value.matches("[a-f0-9]{8}(?:-[a-f0-9]{4}){3}-[a-f0-9]{12}");
    }

    /**
     * Lowercases with Locale.ROOT so that the device language cannot change letters, as a Turkish
     * locale would with "I".
     */
    public static String normalizeEmail(String value) {
        String email = value.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("")) {
            int at = email.indexOf('@');
            // Enforces at most 254 characters and exactly one '@', with at least one character
            // before it and at least one after it. For example, "@x.org" fails because at is 0,
            // and "a@" fails because the '@' is the last character.
            if (email.length() > 254 || at < 1 || at != email.lastIndexOf('@') || at + 1 == email.length()
                    || email.matches("")) {
                throw new IllegalArgumentException("Invalid email address");
            }
        }
        return email;
    }

    @Override
    public final void close() {
        // Repeated calls do nothing. Setting closed before queuing CloseTask stops runAsync from
        // accepting new work and makes syncInbox and deliverQueuedMessages return early.
        if (closed) return;
        closed = true;
        scheduler.execute(new CloseTask(this, 8));
        scheduler.shutdown();
    }

    /**
     * Decodes the private key from standard Base64 and derives the bundle from it. The bundle's
     * public half is then compared with the stored base64url "public" value using
     * MessageDigest.isEqual, so the comparison time does not depend on where the bytes differ. A
     * mismatch throws. The private key bytes are zeroed in the finally block whether or not the
     * check passes.
     */
    public final ContactKeyBundle loadKeyPair(JSONObject state) throws JSONException {
        byte[] privateKey = Base64.decode(state.getString("private"), Base64.NO_WRAP);
        ContactKeyBundle bundle;
        try {
            EnvelopeCodec codec = cryptoHelper;
            String publicKey = state.getString("public");
            CipherSuite suite = codec.suite;
            bundle = suite.kem.deserializePrivateKey(privateKey);
            KeyHandle publicHandle = (KeyHandle) bundle.first;
            if (!MessageDigest.isEqual(
                    suite.kem.serializePublicKey(publicHandle),
                    EnvelopeCodec.decodeBase64Url(publicKey))) {
                throw new IllegalArgumentException(
                        "Private installation key does not match its public key");
            }
        } finally {
            Arrays.fill(privateKey, (byte) 0);
        }
        return bundle;
    }

    /**
     * Reopening the store that is already open does nothing. The new store is constructed before
     * the old one is closed, so if construction throws, the old store stays open and in use.
     * Switching stores also clears the delivery backoff.
     */
    public final void openStore(UUID id) throws GeneralSecurityException {
        if (id.equals(storeId)) return;
        SecretHistoryStore next = new SecretHistoryStore(context, id);
        if (messageStore != null) messageStore.close();
        messageStore = next;
        storeId = id;
        retryAtMillis = 0L;
        retryDelayMillis = INITIAL_RETRY_DELAY_MILLIS;
    }

    public final void setContactPermissions(
            Map<UUID, String> permissions) {
        try {
            JSONObject raw = localState.optJSONObject("contactPermissions");
            // The write is skipped only when the in-memory map already equals the new one and the
            // stored section has the same entry count. A missing section counts as matching only
            // for an empty map, so a first call with {} still skips, but a stored section that has
            // fallen out of step gets rewritten.
            if (contactPermissions.equals(permissions)
                    && (raw == null
                    ? permissions.isEmpty() : raw.length() == permissions.size())) {
                return;
            }
            JSONObject encoded = new JSONObject();
            for (Map.Entry<UUID, String> entry : permissions.entrySet()) {
                encoded.put(entry.getKey().toString(), entry.getValue());
            }
            localState.put("contactPermissions", encoded);
            contactPermissions.clear();
            contactPermissions.putAll(permissions);
            stateDirty = true;
        } catch (Throwable error) {
            // Checked JSON errors leave this method unwrapped through sneakyThrow, so callers see
            // the original exception.
            throw sneakyThrow(error);
        }
    }

    /**
     * Without scoped contacts every contact is permitted. Otherwise the contact's current key must
     * equal the key the server allowed for its id, so a missing entry or a contact that changed
     * keys is refused.
     */
    public final boolean isPermitted(ContactCard member) {
        return !scopedContacts
                || member.key.equals(contactPermissions.get(member.id));
    }

    public final long getRetentionMillis(UUID peer) {
        JSONObject values = localState.optJSONObject("retention");
        // A stored value is clamped to between one hour and five days, and a missing value means
        // five days. For example, a stored 600,000 becomes 3,600,000, and a stored 864,000,000
        // (ten days) becomes 432,000,000.
        return values == null ? DEFAULT_RETENTION_MILLIS : Math.min(DEFAULT_RETENTION_MILLIS,
                Math.max(MINIMUM_RETENTION_MILLIS, values.optLong(
                        peer.toString(), DEFAULT_RETENTION_MILLIS)));
    }

    /**
     * Reads the snapshot from the last updateRoomViews, so a peer absent from that rebuild gets
     * the five-day default.
     */
    public final long getCachedRetentionMillis(UUID peer) {
        return retentionByPeer.getOrDefault(peer, DEFAULT_RETENTION_MILLIS);
    }

    /**
     * Posts two UI-thread tasks: the room's enabled flag, then its message list. A null room means
     * the poster is told the room is disabled and gets an empty list with mode 1.
     */
    public static void notifyListener(ResultPoster poster, ChatTitleOverride room) {
        boolean enabled = room != null && room.enabled;
        AndroidUtilities.runOnUIThread(new OfficeStateRunnable(poster, enabled, 1));
        if (room == null) {
            ArrayList<AccountToken> items = new ArrayList<>(Collections.<AccountToken>emptyList());
            AndroidUtilities.runOnUIThread(new PosterListTask(poster, 1, items, 15));
            return;
        }
        int mode = room.mode;
        // Filters the room's items through ContactCard.selectRecent using the room's mode, the
        // current time and the five-day default retention.
        ArrayList<AccountToken> items = new ArrayList<>((List<AccountToken>) ContactCard.selectRecent(
                mode, room.items, System.currentTimeMillis(), DEFAULT_RETENTION_MILLIS));
        AndroidUtilities.runOnUIThread(new PosterListTask(poster, mode, items, 15));
    }

    public static void deleteChat(ContactSessionManager manager, UUID peerId, UUID messageId,
            Consumer callback) throws IOException, GeneralSecurityException, JSONException {
        ContactCard contact = manager.contactsById.get(peerId);
        // Requires an active session, an open store, and a known, permitted contact whose pin
        // state is trusted. A whole-chat delete (null messageId) also needs a connection and the
        // peer in supportedPeers. A single-message delete needs receiptsEnabled. If any condition
        // fails, the callback gets FALSE and nothing is sent.
        if (manager.sessionActive && manager.messageStore != null && contact != null
                && manager.isPermitted(contact) && manager.getPinState(contact) == VERIFICATION_TRUSTED
                && (messageId != null || manager.connected && manager.supportedPeers.contains(peerId))
                && (messageId == null || manager.receiptsEnabled)) {
            // A whole-chat delete is sent with an empty message field. Each request carries a
            // fresh random operation id, and the receipt flag is true only for single messages.
            JSONObject request = new JSONObject().put("peer", peerId.toString())
                    .put("message", messageId == null ? "" : messageId.toString())
                    .put("operation", UUID.randomUUID().toString());
            JSONObject response = manager.apiClient.requestApi("history/delete",
                    request.put("receipt", messageId != null), true, true);
            boolean waiting = messageId != null && response.getBoolean("waiting");
            // After a whole-chat delete, the directory is fetched again so that the server's clear
            // event is applied through syncDirectory's history events.
            if (messageId == null) {
                manager.syncDirectory();
            } else {
                // If the server reports "waiting", the message is only marked for remote deletion
                // and its id is tracked in waitingReceiptIds; otherwise it is deleted at once.
                if (waiting) {
                    manager.messageStore.requestRemoteDelete(peerId, messageId);
                    manager.waitingReceiptIds.add(messageId);
                } else {
                    manager.messageStore.deleteMessage(peerId, messageId);
                }
                manager.failedDeliveries.remove(messageId);
                // Recording the id as requested makes isHistoryCovered treat the message as
                // removed, so the inbox does not store it again and the outbox does not send it.
                manager.waitingReceipts.computeIfAbsent(peerId,
                        ignored -> new HashSet<>()).add(messageId);
            }
            manager.updateRoomViews();
            callback.accept(Boolean.TRUE);
            return;
        }
        callback.accept(Boolean.FALSE);
    }

    /**
     * Fetches the member directory and applies it. The steps are: the scoped policy, a one-time
     * migration of pinned rooms, history events and acknowledgements, read receipts, then the
     * contact list, permissions and pins. Any exception goes out unwrapped through sneakyThrow.
     */
    public final void syncDirectory()
            throws IOException, GeneralSecurityException, JSONException {
        try {
            // In scoped mode the health check runs first, so losing the policy is detected before
            // the directory is trusted.
            if (scopedContacts) {
                applyScopedPolicy(apiClient.getHealth());
            }
            JSONObject directory = apiClient.requestApi(
                    "directory?member_status=1&shared_history=1&history_receipts=1&read_receipts=1",
                    null, true, true);
            applyScopedPolicy(directory);
            if (scopedContacts
                    && localState.optInt("contactMigrationVersion", 0) < 2) {
                // retry holds the time left until the stored retry moment. Migration proceeds when
                // that moment has passed or lies more than a minute ahead. For example, a retry
                // due in 30,000 ms waits, while one due in five minutes, more than the one minute
                // this code ever schedules, runs now.
                long retry = localState.optLong("contactMigrationRetryAt", 0)
                        - System.currentTimeMillis();
                if (retry <= 0 || retry > 60_000L) {
                    JSONObject rooms = getOrCreateObject("rooms");
                    JSONObject cards = getOrCreateObject("roomCards");
                    JSONObject pins = getOrCreateObject("pins");
                    JSONObject removed = getOrCreateObject("removedContacts");
                    JSONArray contactsToMigrate = new JSONArray();
                    boolean migrated = false;
                    boolean active = false;
                    boolean refresh = false;
                    try {
                        for (Iterator<String> peers = rooms.keys();
                             peers.hasNext(); ) {
                            String peerId = peers.next();
                            JSONObject card = cards.optJSONObject(peerId);
                            String pin = pins.optString(peerId, "");
                            // Rooms that were removed, have no pin, or have a cached card that
                            // fails the match against the room id or the pin are not migrated.
                            if (removed.has(peerId) || pin.isEmpty() || card != null
                                    && (!peerId.equals(card.optString(""))
                                    || !pin.equals(card.optString("key")))) continue;
                            contactsToMigrate.put(new JSONObject()
                                    .put("peer", peerId).put("key", pin));
                            // Contacts go to migrateContacts in batches of 100; active records
                            // that at least one batch was sent.
                            if (contactsToMigrate.length() == 100) {
                                migrated |= apiClient.migrateContacts(contactsToMigrate);
                                contactsToMigrate = new JSONArray();
                                active = true;
                            }
                        }
                        if (contactsToMigrate.length() > 0) {
                            migrated |= apiClient.migrateContacts(contactsToMigrate);
                            active = true;
                        }
                        // If no batch returned true, the migration is marked finished at version 2
                        // and its retry fields are dropped. If any batch returned true, another
                        // attempt is scheduled one minute later. Both branches set stateDirty.
                        if (!migrated) {
                            localState.remove("contactMigrationDone");
                            localState.remove(
                                    "contactMigrationRetryAt");
                            localState.put(
                                    "contactMigrationVersion", 2);
                            stateDirty = true;
                        } else {
                            localState.put("contactMigrationRetryAt",
                                    System.currentTimeMillis() + 60_000L);
                            stateDirty = true;
                        }
                        // The directory is fetched again only when at least one batch was sent and
                        // the migration was marked finished.
                        refresh = active && !migrated;
                    } catch (IOException | JSONException error) {
                        // A 401 is rethrown so syncInbox can end the session; any other IO or JSON
                        // failure just schedules a retry one minute later.
                        if (isUnauthorized(error)) throw error;
                        localState.put("contactMigrationRetryAt",
                                System.currentTimeMillis() + 60_000L);
                        stateDirty = true;
                    }
                    if (refresh) {
                        directory = apiClient.requestApi("directory?member_status=1&shared_history=1&history_receipts=1&read_receipts=1", null, true, true);
                        applyScopedPolicy(directory);
                    }
                }
            }
            JSONArray members = directory.getJSONArray("members");
            JSONObject history = directory.optJSONObject("history");
            receiptsEnabled = history != null && history.optBoolean("receipts", false);
            // History is applied only while a store is open; without one, the receipt maps and
            // supportedPeers keep their previous values.
            if (history != null && messageStore != null) {
                HashSet<UUID> supportedPeers = new HashSet<>();
                JSONArray supported = history.getJSONArray("supported");
                for (int index = 0; index < supported.length(); ++index) {
                    supportedPeers.add(UUID.fromString(supported.getString(index)));
                }
                Map<UUID, Long> nextReceipts = new LinkedHashMap<>();
                LinkedHashMap<UUID, Set<UUID>> nextWaiting = new LinkedHashMap<>();
                HashSet<UUID> nextWaitingMessages = new HashSet<>();
                JSONArray acknowledgements = new JSONArray();
                JSONArray events = history.getJSONArray("events");
                for (int index = 0; index < events.length(); ++index) {
                    JSONObject item = events.getJSONObject(index);
                    UUID peerId = UUID.fromString(item.getString("peer"));
                    long receiptTimestamp = item.getLong("created_at");
                    String messageValue = item.getString("message");
                    boolean message = !messageValue.isEmpty();
                    // An event with an empty message clears the peer's whole history up to
                    // created_at. The purge runs only when that time is newer than the last one
                    // seen, so repeated directory reads do not purge again.
                    if (!message) {
                        long previous = receiptTimes.getOrDefault(peerId, 0L);
                        if (receiptTimestamp > previous) messageStore.purgeUpTo(peerId, receiptTimestamp);
                        nextReceipts.put(peerId, receiptTimestamp);
                        continue;
                    }
                    UUID messageId = UUID.fromString(messageValue);
                    String status = item.optString("receipt", "");
                    // requested is true when a previous sync or deleteChat already recorded this
                    // message.
                    boolean requested = waitingReceipts.getOrDefault(
                            peerId, Collections.emptySet()).contains(messageId);
                    // A "waiting" event asks the store for a remote delete only the first time it
                    // is seen, and keeps the id in the waiting set.
                    if ("waiting".equals(status)) {
                        if (!requested) messageStore.requestRemoteDelete(peerId, messageId);
                        failedDeliveries.remove(messageId);
                        nextWaitingMessages.add(messageId);
                    } else if (!requested || waitingReceiptIds.contains(messageId)) {
                        messageStore.deleteMessage(peerId, messageId);
                        failedDeliveries.remove(messageId);
                    }
                    // "apply" events are acknowledged to history/ack in batches of 100; the
                    // remainder is sent after the loop.
                    if ("apply".equals(status)) {
                        acknowledgements.put(new JSONObject()
                                .put("peer", peerId.toString())
                                .put("message", messageId.toString()));
                        if (acknowledgements.length() == 100) {
                            PrivateServiceClient.checkContactResponse(apiClient.requestApi("history/ack",
                                    new JSONObject().put("items", acknowledgements), true, true));
                            acknowledgements = new JSONArray();
                        }
                    }
                    // Every message event is recorded per peer, so later syncs treat it as
                    // requested and isHistoryCovered treats it as removed.
                    nextWaiting.computeIfAbsent(peerId,
                            ignored -> new HashSet<>()).add(messageId);
                }
                if (acknowledgements.length() > 0) {
                    PrivateServiceClient.checkContactResponse(apiClient.requestApi(
                            "history/ack",
                            new JSONObject().put("items", acknowledgements), true, true));
                }
                // The receipt maps are replaced only after every event and acknowledgement has
                // succeeded, so an exception partway through leaves the previous state in place.
                receiptTimes.clear();
                receiptTimes.putAll(nextReceipts);
                waitingReceipts.clear();
                waitingReceipts.putAll(nextWaiting);
                waitingReceiptIds.clear();
                waitingReceiptIds.addAll(nextWaitingMessages);
                this.supportedPeers = Collections.unmodifiableSet(supportedPeers);
            }
            // The presence of a "reads" array, even an empty one, turns read receipts on; its
            // absence turns them off and clears the map.
            JSONArray eventValue = directory.optJSONArray("reads");
            readsEnabled = eventValue != null;
            readReceipts.clear();
            if (eventValue != null) {
                for (int index = 0; index < eventValue.length(); ++index) {
                    JSONObject item = eventValue.getJSONObject(index);
                    readReceipts.computeIfAbsent(UUID.fromString(item.getString("peer")),
                            ignored -> new HashSet<>()).add(
                                    UUID.fromString(item.getString("message")));
                }
            }
            LinkedHashMap<UUID, ContactCard> next = new LinkedHashMap<>();
            Map<UUID, String> nextPermissions = new LinkedHashMap<>();
            JSONObject rooms = getOrCreateObject("rooms");
            JSONObject cards = getOrCreateObject("roomCards");
            JSONObject requests = getOrCreateObject("verifiedRequests");
            for (int index = 0; index < members.length(); ++index) {
                JSONObject item = members.getJSONObject(index);
                // Each member card merges the directory entry with the cached room card stored
                // under the same id.
                ContactCard member = new ContactCard(item, cards.optJSONObject(item.getString("")));
                String peer = member.id.toString();
                // In scoped mode, the server's keys become the new permissions. An owner-verified
                // session pins a verified member that has no pin yet. A pending verified request
                // whose key matches the member's key becomes its pin and is then removed.
                if (scopedContacts) {
                    nextPermissions.put(member.id, member.key);
                    if (ownerVerified && member.verified && !getOrCreateObject("pins").has(peer)) {
                        getOrCreateObject("pins").put(peer, member.key);
                        stateDirty = true;
                    }
                    if (member.key.equals(requests.optString(peer))) {
                        getOrCreateObject("pins").put(peer, member.key);
                        requests.remove(peer);
                        stateDirty = true;
                    }
                }
                next.put(member.id, member);
                // Outside scoped mode only members that already have a room get their card
                // refreshed; in scoped mode every member's card is written, which also creates its
                // room.
                if (!scopedContacts && !rooms.has(peer)) continue;
                updateRoomCard(member);
            }
            // Pinned rooms are imported before the directory members are added, so a directory
            // member replaces the imported entry with the same id.
            contactsById.clear();
            if (scopedContacts && selfContact != null) importPinnedRooms();
            contactsById.putAll(next);
            if (scopedContacts) setContactPermissions(nextPermissions);
            maybeSaveState();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Adds a contact for each stored room. It uses the cached card or, in scoped mode, a card
     * built from the pin with a fixed placeholder name. Rooms without a card, or whose card fails
     * the match against the room id, are skipped, and the session's own id is never added.
     * Requires selfContact to be set.
     */
    public final void importPinnedRooms()
            throws JSONException {
        JSONObject rooms = getOrCreateObject("rooms");
        JSONObject cards = getOrCreateObject("roomCards");
        JSONObject pins = scopedContacts ? getOrCreateObject("pins") : null;
        for (Iterator<String> keys = rooms.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject card = cards.optJSONObject(key);
            if (card == null && pins != null && pins.has(key)) {
                card = new JSONObject().put("", key)
                        .put("key", pins.getString(key))
                        .put("name", "Закрытый чат");
            }
            if (card == null || !key.equals(card.optString(""))) continue;
            ContactCard member = new ContactCard(card, null);
            if (!selfContact.id.equals(member.id)) {
                contactsById.put(member.id, member);
            }
        }
    }

    public final void updateRoomCard(ContactCard member)
            throws JSONException {
        String key = member.id.toString();
        JSONObject cards = getOrCreateObject("roomCards");
        JSONObject previous = cards.optJSONObject(key);
        // The write is skipped when the room exists and the name, key, member status and
        // owner-status revision all match the cached card. A missing owner status counts as
        // revision 0 on either side.
        if (getOrCreateObject("rooms").has(key)
                && previous != null
                && member.name.equals(previous.optString("name"))
                && member.key.equals(previous.optString("key"))
                && member.memberStatus.equals(previous.optString("member_status"))
                && (member.ownerStatus == null ? 0 : member.ownerStatus.optLong("revision"))
                == (previous.optJSONObject("owner_status") == null
                ? 0 : previous.optJSONObject("owner_status").optLong("revision"))) {
            return;
        }
        // Any difference rewrites the whole cached card and marks the state dirty, so the next
        // maybeSaveState persists it.
        getOrCreateObject("rooms").put(key, true);
        cards.put(key, member.toJson());
        stateDirty = true;
    }

    /**
     * An empty or missing pin gives NEW; otherwise the result is TRUSTED if the pin equals the
     * contact's current key and CHANGED if it does not. For example, pin "k1" with current key
     * "k2" gives CHANGED.
     */
    public final int getPinState(ContactCard member) {
        String pin = getOrCreateObject("pins").optString(member.id.toString(), "");
        if (pin.isEmpty()) return VERIFICATION_NEW;
        return pin.equals(member.key)
                ? VERIFICATION_TRUSTED : VERIFICATION_CHANGED;
    }

    public final ContactCard requireCallContact(UUID peerId)
            throws IOException {
        ContactCard member = contactsById.get(peerId);
        // A call needs an active session with device proof and scoped contacts, loaded own keys,
        // and a known, permitted contact with a trusted pin; if any is missing, this throws
        // IOException.
        if (!sessionActive || !deviceProofRequired || !scopedContacts
                || selfContact == null || selfKeyBundle == null || member == null
                || !isPermitted(member)
                || getPinState(member) != VERIFICATION_TRUSTED) {
            throw new IOException("Unverified call contact");
        }
        return member;
    }

    public static void setContactAlias(ContactSessionManager manager,
            String alias, UUID contactId, ResultDispatcher result)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // The alias is trimmed, must be at most 64 UTF-16 units long, and must contain no code
        // point matched by CharacterPredicate(0). Its contact must also have a room in the last
        // roomViews.
        alias = alias.trim();
        boolean ok = manager.sessionActive && manager.roomViews.containsKey(contactId)
                && alias.length() <= 64
                && !TextScanner.codePoints(alias).anyMatch(new CharacterPredicate(0));
        if (!ok) {
            result.accept(Boolean.FALSE);
            return;
        }
        // Edits a copy made by a round trip through toString, and swaps it in only after
        // writeEncrypted succeeds, so a failed write leaves memory unchanged. The save also
        // persists any earlier unsaved changes, which is why stateDirty is cleared.
        JSONObject next = new JSONObject(manager.localState.toString());
        JSONObject values = next.optJSONObject("contactAliases");
        if (values == null) {
            values = new JSONObject();
            next.put("contactAliases", values);
        }
        // An empty alias removes the entry, and the room goes back to showing the contact's name.
        if (alias.isEmpty()) values.remove(contactId.toString());
        else values.put(contactId.toString(), alias);
        manager.localStorage.writeEncrypted(next);
        manager.localState = next;
        manager.stateDirty = false;
        manager.updateRoomViews();
        result.accept(Boolean.TRUE);
    }

    /**
     * Only in scoped mode: drops every permission and the contact list, then rebuilds it from the
     * pinned rooms when a session identity exists.
     */
    public final void clearPermissionsIfScoped()
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        if (!scopedContacts) return;
        setContactPermissions(Collections.emptyMap());
        contactsById.clear();
        if (selfContact != null) {
            importPinnedRooms();
            updateRoomViews();
        }
        maybeSaveState();
    }

    public final void sendMessage(
            UUID recipientPeer, String userText, String mediaPayload,
            Consumer callback)
            throws CryptoException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ContactCard recipient = contactsById.get(recipientPeer);
        // Requires a known self identity, a known and permitted recipient, and a non-null payload
        // that passes isValidText for the recipient's pin state; otherwise the callback gets
        // FALSE.
        if (selfContact == null || recipient == null
                || !isPermitted(recipient)
                || mediaPayload == null
                || !ContactCard.isValidText(getPinState(recipient),
                mediaPayload)) {
            callback.accept(Boolean.FALSE);
            return;
        }
        UUID messageId = UUID.randomUUID();
        long sentAtMillis = System.currentTimeMillis();
        // userText is encrypted to the recipient's current key, while mediaPayload is stored as
        // the outgoing kind-2 message; both share the same id and timestamp.
        TraceLog envelope = cryptoHelper.encryptEnvelope(
                selfKeyBundle,
                recipient.key, messageId, selfContact.id,
                recipientPeer, userText, sentAtMillis);
        AccountToken message = new AccountToken(
                messageId, sentAtMillis, true, mediaPayload, 2);
        SecretHistoryStore store = messageStore;
        PendingMessage pending = new PendingMessage(recipientPeer, recipient.key, message, envelope);
        // Holding the store's lock, the message's time, its match with the envelope's start time
        // and its text are checked again before the outbox row is inserted with state 0, the state
        // deliverQueuedMessages loads.
        synchronized (store) {
            if (!ContactCard.isWithinWindow(message.timestamp, System.currentTimeMillis())
                    || message.timestamp != envelope.startTime
                    || !ContactCard.isValidText(2, message.text)) {
                throw new IllegalArgumentException("Invalid outgoing message");
            }
            store.db.insertOrThrow("outbox", null, store.toOutboxValues(pending, 0));
        }
        callback.accept(Boolean.TRUE);
        // Rebuilds the views and runs syncInbox on the calling thread, which is what delivers the
        // new outbox row.
        refreshAndSync();
    }

    public final boolean checkTrustState() throws GeneralSecurityException, HttpStatusException, JSONException {
        // Applies only to service URLs. The check repeats on every call until the endpoint answers
        // 404, which stops it for good and returns false.
        if (!trustCheckDone && EnvelopeCodec.isServiceUrl(apiClient.baseUri.toString())) {
            JSONObject status;
            try {
                status = apiClient.requestApi("registration/trust-state", null, true, true);
            } catch (Exception thrown) { if (!(thrown instanceof HttpStatusException error)) throw thrown;
                if (error.statusCode == 404) {
                    trustCheckDone = true;
                    return false;
                }
                throw error;
            }
            boolean revoked = status.getBoolean("revoked");
            JSONArray peers = status.getJSONArray("erase");
            // A revoked registration disconnects at once and calls resetRoute; the session itself
            // is cleared only after the erase list has been handled.
            if (revoked) {
                setConnected(false);
                KodDelaTelegramRoute.resetRoute();
            }
            for (int index = 0; index < peers.length(); ++index) {
                UUID peer = UUID.fromString(peers.getString(index));
                SecretHistoryStore store = messageStore;
                if (store == null) {
                    throw new GeneralSecurityException("Private history unavailable");
                }
                // Each listed peer's messages and matching outbox rows are deleted in one
                // transaction, so they disappear together or not at all.
                synchronized (store) {
                    store.db.beginTransaction();
                    try {
                        List<AccountToken> messages = store.loadMessages(peer);
                        for (AccountToken message : messages) {
                            String[] args = {message.id.toString()};
                            store.db.delete("messages", "", args);
                            store.db.delete("outbox", "", args);
                        }
                        store.db.setTransactionSuccessful();
                    } finally {
                        store.db.endTransaction();
                    }
                }
                for (String map : new String[] {
                        "rooms", "roomCards", "pins", "contactPermissions"}) {
                    getOrCreateObject(map).remove(peer.toString());
                }
                contactsById.remove(peer);
                contactPermissions.remove(peer);
                stateDirty = true;
                maybeSaveState();
                if (selfContact != null) updateRoomViews();
                // The erase is confirmed to the server only after the local delete and save
                // succeed; if either throws, the peer stays on the server's list for the next
                // check.
                apiClient.requestApi("registration/trust-state",
                        new JSONObject().put("peer", peer.toString()), true, true);
            }
            // Returns true only on revocation, after dropping the cookie, clearing the session
            // (ignoring key-store failures) and notifying the listener.
            if (revoked) {
                apiClient.sessionCookie = null;
                try {
                    clearSession();
                } catch (GeneralSecurityException clearFailure) {
                    // ignored
                }
                listener.onReset();
                return true;
            }
        }
        return false;
    }

    public final void refreshScopedSession()
            throws IOException, GeneralSecurityException, JSONException {
        // Fails when no session is active, and again if the fresh health check leaves scoped mode
        // off.
        if (selfContact == null || !sessionActive) {
            throw new IllegalStateException("No scoped contact session");
        }
        applyScopedPolicy(apiClient.getHealth());
        if (!scopedContacts) {
            throw new IllegalStateException("No scoped contact session");
        }
    }

    /**
     * One full sync cycle. Expired messages are removed first. Without a cookie the cycle only
     * saves the state. A revoked trust state ends it.
     */
    public final void syncInbox() {
        if (closed) return;
        try {
            if (messageStore != null) messageStore.deleteExpired(System.currentTimeMillis());
            if (apiClient.sessionCookie == null) {
                maybeSaveState();
                return;
            }
            if (!checkTrustState()) {
                // When not connected, the health response must include an account; if it does not,
                // a synthetic 401 sends the cycle into the unauthorized handling below.
                if (!connected) {
                    JSONObject health = apiClient.requestApi("", null, true, true);
                    JSONObject publicAccount = health.optJSONObject("account");
                    if (publicAccount == null) {
                        throw new HttpStatusException(
                                HttpURLConnection.HTTP_UNAUTHORIZED);
                    }
                    applyScopedPolicy(health);
                    startSession(publicAccount);
                }
                syncDirectory();
                setConnected(true);
                deliverQueuedMessages();
                String cursor = null;
                // At most ten inbox pages are read per cycle; the rest wait for the next run.
                for (int pageCount = 0; pageCount < 10; ++pageCount) {
                    JSONObject response = apiClient.requestApi("inbox?attachments=1" + (cursor == null ? "" : "&after=" + cursor), null, true, true);
                    JSONArray inboxMessages = response.getJSONArray("items");
                    JSONArray deliveredIds = new JSONArray();
                    for (int index = 0; index < inboxMessages.length(); ++index) {
                        JSONObject item = inboxMessages.getJSONObject(index);
                        ContactCard contact = contactsById.get(
                                UUID.fromString(item.getString("sender")));
                        // Messages from unknown or unpermitted senders are neither stored nor
                        // acknowledged, so they stay on the server.
                        if (contact == null || !isPermitted(contact)) continue;
                        UUID messageId = UUID.fromString(item.getString(""));
                        long sentAtMillis = item.getLong("created_at");
                        // Messages outside the allowed time window are acknowledged without being
                        // stored, so they are not offered again.
                        if (!ContactCard.isWithinWindow(
                                sentAtMillis, System.currentTimeMillis())) {
                            deliveredIds.put(messageId.toString());
                            continue;
                        }
                        updateRoomCard(contact);
                        // Messages from contacts whose pin is not trusted stay on the server,
                        // unacknowledged, until the pin matches.
                        if (getPinState(contact)
                                != VERIFICATION_TRUSTED) {
                            continue;
                        }
                        String ciphertext = item.getString("");
                        String nonce = item.getString("");
                        int contentFormat = item.optInt("", 1);
                        String plaintext;
                        try {
                            // The authenticated data binds the message id, sender, recipient,
                            // content format and send time, so a change to any of them makes
                            // decryption fail. Format 2 selects the V2 context, and any other
                            // format selects V1.
                            byte[] aad = EnvelopeCodec.buildEnvelopeHeader(
                                    messageId, contact.id,
                                    selfContact.id, contentFormat, sentAtMillis);
                            CipherSuite suite = cryptoHelper.suite;
                            byte[] encapsulated = EnvelopeCodec.decodeBase64Url(ciphertext);
                            byte[] context = contentFormat == 2 ? EnvelopeCodec.TEXT_V2_INFO : EnvelopeCodec.TEXT_V1_INFO;
                            KeyHandle senderKey = suite.kem.deserializePublicKey(EnvelopeCodec.decodeBase64Url(contact.key));
                            Pair opened = suite.openContext((byte) 2,
                                    suite.kem.decapsulate(encapsulated, selfKeyBundle, senderKey), context);
                            byte[] sealed = EnvelopeCodec.decodeBase64Url(nonce);
                            byte[] clear = ((StreamDecryptor) opened.second).decrypt(sealed.length, false, aad, sealed);
                            plaintext = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(clear)).toString();
                        } catch (CryptoException | IllegalArgumentException | CharacterCodingException exception) {
                            // Undecryptable messages are not acknowledged.
                            continue;
                        }
                        // A message is stored only if it is not already marked deleted, not
                        // covered by a receipt, and newer than both the local cutoff and now minus
                        // retention.
                        if (!messageStore.isDeleted(messageId)
                                && !isHistoryCovered(contact.id, messageId, sentAtMillis)) {
                            long retentionMillis = getRetentionMillis(contact.id);
                            JSONObject localHistoryCutoffs = localState.optJSONObject("localHistoryCutoffs");
                            if (sentAtMillis > Math.max(localHistoryCutoffs == null
                                            ? 0 : localHistoryCutoffs.optLong(contact.id.toString()),
                                    System.currentTimeMillis() - retentionMillis)) {
                                String attachmentId = item.isNull("attachment_id") ? "" : item.optString("attachment_id", "");
                                // A message with an attachment id must parse as an EncryptedFile
                                // with that same id; if it does not, the text is dropped, but the
                                // message is still acknowledged.
                                if (!attachmentId.isEmpty()) {
                                    EncryptedFile attachment = EncryptedFile.parse(plaintext);
                                    if (attachment == null || !attachment.id.toString().equals(attachmentId)) {
                                        plaintext = null;
                                    }
                                } else if (deviceProofRequired) {
                                    plaintext = ContactCard.formatContactCard(plaintext);
                                    if (plaintext != null && plaintext.startsWith("")) {
                                        plaintext = "" + plaintext;
                                    }
                                }
                                if (plaintext != null && ContactCard.isValidText(2, plaintext)) {
                                    // The stored time is capped at now, so a message dated in the
                                    // future does not sort after newer ones.
                                    long visibleTimestamp = Math.min(sentAtMillis, System.currentTimeMillis());
                                    messageStore.saveMessage(contact.id, new AccountToken(messageId, visibleTimestamp, false, plaintext, 1));
                                    deliveredIds.put(messageId.toString());
                                } else {
                                    deliveredIds.put(messageId.toString());
                                }
                                continue;
                            }
                        }
                        // Messages that are deleted, covered or too old are marked deleted with
                        // their send time and acknowledged, so later copies are not stored.
                        messageStore.markDeleted(messageId, sentAtMillis);
                        deliveredIds.put(messageId.toString());
                    }
                    // Local state is saved before the page's acknowledgement, so the server is
                    // told a message was delivered only after its side effects are persisted.
                    maybeSaveState();
                    if (deliveredIds.length() > 0) {
                        apiClient.requestApi("", new JSONObject().put("ids", deliveredIds), true, true);
                    }
                    if (response.isNull("next")) break;
                    cursor = response.getString("next");
                    if (!cursor.matches("")) {
                        throw new IllegalArgumentException(
                                "Invalid inbox cursor");
                    }
                }
                updateRoomViews();
            }
        } catch (Exception failure) {
            // On 401, the trust state is checked again. If the session was not revoked, the cookie
            // and session are cleared. If the recheck itself fails with 401, they are cleared too;
            // any other recheck failure only disconnects.
            if (isUnauthorized(failure)) {
                try {
                    if (!checkTrustState()) {
                        apiClient.sessionCookie = null;
                        try {
                            clearSession();
                        } catch (GeneralSecurityException clearFailure) {
                            // ignored
                        }
                    }
                } catch (Exception refreshFailure) {
                    if (isUnauthorized(refreshFailure)) {
                        apiClient.sessionCookie = null;
                        try {
                            clearSession();
                        } catch (GeneralSecurityException clearFailure) {
                            // ignored
                        }
                    } else {
                        setConnected(false);
                    }
                }
                return;
            }
            // Any other failure disconnects and tries to rebuild the views; if that rebuild fails
            // too, every poster is told false.
            setConnected(false);
            try {
                if (selfContact != null) updateRoomViews();
            } catch (Exception ignoredAgain) {
                for (ResultPoster poster : listeners.keySet()) {
                    poster.notifyResult(false);
                }
            }
        }
    }

    public final void deliverQueuedMessages()
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, HttpStatusException {
        long now = System.currentTimeMillis();
        // Failure marks older than five days are pruned first, and nothing is sent while the
        // backoff deadline has not passed.
        failedDeliveries.values().removeIf(
                value -> value <= now - DEFAULT_RETENTION_MILLIS);
        if (SystemClock.elapsedRealtime() < retryAtMillis) return;
        SecretHistoryStore store = messageStore;
        int attempts;
        List<PendingMessage> queued;
        // Expired rows are removed and the queued rows (state 0) are loaded while holding the
        // store's lock, giving a consistent snapshot.
        synchronized (store) {
            store.deleteExpired(System.currentTimeMillis());
            attempts = 0;
            queued = store.loadOutbox(
                    "state=?", new String[]{Integer.toString(0)}, null);
        }
        for (PendingMessage pending : queued) {
            // At most ten sends are attempted per call, and a close stops the loop between
            // messages.
            if (closed || attempts == 10) return;
            long cutoff = now - getRetentionMillis(pending.id);
            // Rows older than the peer's retention, or already covered by a deletion, are deleted
            // instead of sent.
            if (pending.message.timestamp <= cutoff
                    || isHistoryCovered(pending.id,
                    pending.message.id, pending.message.timestamp)) {
                messageStore.deleteMessage(
                        pending.id, pending.message.id);
                failedDeliveries.remove(pending.message.id); continue;
            }
            ContactCard currentContact = contactsById.get(pending.id);
            if (currentContact == null || !isPermitted(currentContact)) {
                continue;
            }
            // If the pin is no longer trusted, or the contact's key differs from the row's
            // recorded value, the row goes to markOutboxSending and is not sent.
            if (getPinState(currentContact)
                    != VERIFICATION_TRUSTED
                    || !currentContact.key.equals(pending.text)) {
                messageStore.markOutboxSending(pending);
                failedDeliveries.remove(pending.message.id);
                continue;
            }
            if (!ContactCard.isWithinWindow(pending.message.timestamp, System.currentTimeMillis())) {
                continue;
            }
            ++attempts;
            try {
                EncryptedFile attachment = EncryptedFile.parse(pending.message.text);
                apiClient.sendMessage(pending.message.id, pending.id, pending.attachment,
                        attachment == null ? null : attachment.id);
            } catch (HttpStatusException error) {
                // A 401 propagates to syncInbox. In scoped mode, a 403 removes the peer's
                // permission. Status 408, 425, 429 or 5xx, or any IOException, starts a backoff
                // and ends the pass. Any other status hands the row to markOutboxSending.
                if (error.statusCode == 401) throw error;
                if (scopedContacts && error.statusCode == 403) {
                    UUID peer = pending.id;
                    Map<UUID, String> revoked = new LinkedHashMap<>(contactPermissions);
                    revoked.remove(peer);
                    setContactPermissions(revoked);
                    maybeSaveState();
                } else if (error.statusCode == 408 || error.statusCode == 425
                        || error.statusCode == 429 || error.statusCode >= 500) {
                    backoff();
                    return;
                } else {
                    messageStore.markOutboxSending(pending);
                    failedDeliveries.remove(pending.message.id);
                }
                continue;
            } catch (IOException error) {
                backoff();
                return;
            }
            try {
                // If recording the send locally fails, the message is shown as failed and delivery
                // backs off; success clears the mark and resets the backoff.
                messageStore.acknowledgeOutbox(pending);
            } catch (Exception error) {
                failedDeliveries.put(pending.message.id, pending.message.timestamp);
                backoff();
                return;
            }
            failedDeliveries.remove(pending.message.id);
            retryDelayMillis = INITIAL_RETRY_DELAY_MILLIS;
            retryAtMillis = 0L;
        }
    }

    /**
     * Rebuilds the chat list and per-contact room views from contactsById and the store, then
     * publishes them. A contact is included if it is permitted, or if it has a room and a trusted
     * pin. Only trusted contacts get messages, loaded from the later of the local cutoff and now
     * minus retention.
     */
    public final void updateRoomViews() throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        ArrayList<ConversationRef> chats = new ArrayList<>();
        LinkedHashMap<UUID, ChatTitleOverride> nextRooms
                = new LinkedHashMap<>();
        Map<UUID, Long> nextRetention = new LinkedHashMap<>();
        JSONObject rooms = getOrCreateObject("rooms");
        JSONObject aliases = localState.optJSONObject("contactAliases");
        for (ContactCard contact : contactsById.values()) {
            boolean permitted = isPermitted(contact);
            if (permitted || rooms.has(contact.id.toString())) {
                int state = getPinState(contact);
                if (!permitted && state != VERIFICATION_TRUSTED) {
                    continue;
                }
                long retentionMillis = getRetentionMillis(contact.id);
                nextRetention.put(contact.id, retentionMillis);
                List<AccountToken> items = state == VERIFICATION_TRUSTED
                        ? messageStore.purgeUpTo(contact.id, Math.max(
                        localState.optJSONObject("localHistoryCutoffs")
                                == null ? 0
                                : localState.optJSONObject("localHistoryCutoffs")
                                .optLong(contact.id.toString()),
                        System.currentTimeMillis() - retentionMillis))
                        : Collections.emptyList();
                Set<UUID> allowedRead = readReceipts.get(contact.id);
                // Outgoing kind-1 messages reported in the read list are marked read in the store,
                // and the in-memory items are swapped through RevokedIdFilter.
                if (allowedRead != null) {
                    HashSet<UUID> newlyRead = new HashSet<>();
                    for (AccountToken message : items) {
                        if (message.outgoing && message.kind == 1
                                && allowedRead.contains(message.id)) newlyRead.add(message.id);
                    }
                    if (!newlyRead.isEmpty()) {
                        messageStore.markMessagesRead(contact.id, newlyRead, true);
                        items.replaceAll(new RevokedIdFilter(newlyRead));
                    }
                }
                // Kind-2 messages with a failure mark are shown as kind 3 without changing the
                // store.
                if (!failedDeliveries.isEmpty()) {
                    for (int index = 0; index < items.size(); index++) {
                        AccountToken message = items.get(index);
                        if (message.kind == 2
                                && failedDeliveries.containsKey(message.id)) {
                            items.set(index, new AccountToken(message.id, message.timestamp,
                                    message.outgoing, message.text, 3));
                        }
                    }
                }
                AccountToken latest = items.isEmpty() ? null : (AccountToken) ListPicker.pick(1, items);
                EncryptedFile latestResource = latest == null ? null : EncryptedFile.parse(latest.text);
                String latestText;
                // The preview shows an attachment as its name and short file size; a kind-5
                // message shows a fixed waiting text; otherwise the message text.
                if (latestResource != null) {
                    latestText = latestResource.name + ""
                            + Formatter.formatShortFileSize(ApplicationLoader.applicationContext, latestResource.size);
                } else if (latest == null) {
                    latestText = "";
                } else if (latest.kind == 5) {
                    latestText = "Ожидаем удаления у собеседника";
                } else {
                    latestText = latest.text;
                    if (latestText.startsWith("")) {
                        latestText = latestText.substring(6);
                    }
                }
                String alias = aliases == null ? ""
                        : aliases.optString(contact.id.toString());
                String displayTitle = alias.isEmpty() ? contact.name : alias;
                // The sort key is in seconds, capped at Integer.MAX_VALUE. For example,
                // 1,700,000,000,000 ms becomes 1,700,000,000.
                int sortTimestamp = latest == null ? 0 : (int)
                        Math.min(Integer.MAX_VALUE, latest.timestamp / 1000L);
                // lastActivity is the latest message's time plus the peer's retention, that is,
                // when that message ages out.
                long lastActivity = latest == null ? 0 : latest.timestamp + retentionMillis;
                chats.add(new ConversationRef(contact.id,
                        displayTitle, contact.name,
                        latestText,
                        sortTimestamp, lastActivity, contact.details));
                nextRooms.put(contact.id, new ChatTitleOverride(displayTitle, state,
                        Collections.unmodifiableList(items), permitted));
            }
        }
        // Both snapshots are replaced before the posters and the listener are notified, so they
        // see the new views.
        roomViews = Collections.unmodifiableMap(nextRooms);
        retentionByPeer = Collections.unmodifiableMap(nextRetention);
        for (Map.Entry<ResultPoster, UUID> entry : listeners.entrySet()) {
            notifyListener(entry.getKey(), nextRooms.get(entry.getValue()));
        }
        listener.onListReady(chats);
    }

    // A stored session was taken back: the chat list and the open chats get its rooms.
    public final void notifyChanged() throws GeneralSecurityException {
        updateRoomViews();
    }

    public final void startSync() {
        runAsync(this::syncInbox, new IgnoreFailure());
    }

    // The stored state was read; without a session taken back the chat list learns it holds no chats.
    public final void notifyStateLoaded() {
        if (!sessionActive) listener.onListReady(Collections.emptyList());
    }

    /**
     * A failed view rebuild tells the posters false, but the inbox sync still runs on the calling
     * thread.
     */
    public final void refreshAndSync() {
        try {
            updateRoomViews();
        } catch (Exception ignored) {
            for (ResultPoster poster : listeners.keySet()) poster.notifyResult(false);
        }
        syncInbox();
    }

    public final void setConnected(boolean value) {
        if (connected != value) {
            connected = value;
            for (ResultPoster poster : listeners.keySet()) {
                poster.notifyResult(value);
            }
        }
    }

    /**
     * A newly created section is added to localState without setting stateDirty, so it is
     * persisted only by the next save triggered by another change.
     */
    public final JSONObject getOrCreateObject(String name) {
        try {
            JSONObject existing = localState.optJSONObject(name);
            if (existing == null) {
                existing = new JSONObject();
                localState.put(name, existing);
            }
            return existing;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final void resetIfAccountChanged(String peer)
            throws JSONException {
        // On a different account, only the pending invitation keys and the deviceProof and scoped
        // flags carry over into the new state; pending is read from the old state before it is
        // replaced.
        if (peer.equals(localState.optString(""))) return;
        localState = new JSONObject()
                .put("", peer).put("pending", getOrCreateObject("pending"))
                .put("deviceProof", localState.optBoolean("deviceProof", false))
                .put("scopedContacts", scopedContacts);
        contactPermissions.clear();
    }

    /**
     * For example, with a peer receipt time of 1,000, a message dated 900 is covered, as is any
     * message recorded in that peer's deletion set.
     */
    public final boolean isHistoryCovered(UUID peerId, UUID messageId, long timestamp) {
        return timestamp <= receiptTimes.getOrDefault(peerId, 0L)
                || waitingReceipts.getOrDefault(peerId, Collections.emptySet()).contains(messageId);
    }

    /**
     * Each ticket gets one key pair, generated on first use. After saving, the state is read back
     * from storage and both halves are compared, so a key that did not persist is never returned;
     * the state stays dirty for another try.
     */
    public final JSONObject getOrCreatePendingKey(String ticket)
            throws IOException, GeneralSecurityException, JSONException {
        if (!keysLoaded) {
            throw new IOException("Could not load the private device keys");
        }
        JSONObject pending = getOrCreateObject("pending");
        JSONObject key = pending.optJSONObject(ticket);
        if (key == null) {
            key = new JSONObject();
            writeKeyPair(key, cryptoHelper.suite.kem.generateKeyPair());
            pending.put(ticket, key);
            stateDirty = true;
        }
        maybeSaveState();
        JSONObject persisted = localStorage.readPrivateState();
        JSONObject persistedPending = persisted == null ? null : persisted.optJSONObject("pending");
        JSONObject persistedKey = persistedPending == null ? null : persistedPending.optJSONObject(ticket);
        if (persistedKey == null
                || !key.getString("public").equals(persistedKey.optString("public"))
                || !key.getString("private").equals(persistedKey.optString("private"))) {
            stateDirty = true;
            throw new IOException("Could not save the invitation's device key");
        }
        return key;
    }

    public static ContactKeyBundle parseContactCode(
            String invite, EnvelopeCodec crypto) {
        // Length is checked before trimming. The code must split into exactly three fields: the
        // prefix, a 36-character id and an 87-character key. The id must equal its own canonical
        // lowercase form, so an uppercase id is rejected.
        if (invite == null || invite.length() > 160) {
            throw new IllegalArgumentException("Invalid contact code");
        }
        String[] parts = invite.trim().split(":", -1);
        if (parts.length != 3 || !"kd-contact-v1".equals(parts[0])
                || parts[1].length() != 36 || parts[2].length() != 87) {
            throw new IllegalArgumentException("Invalid contact code");
        }
        UUID peer = UUID.fromString(parts[1]);
        if (!peer.toString().equals(parts[1])) {
            throw new IllegalArgumentException("Invalid contact ID");
        }
        crypto.sha256Hex(parts[2]);
        return new ContactKeyBundle(26, peer, parts[2]);
    }

    public final boolean verifyKeyPair(JSONObject key,
            MessageData pendingInvitation) {
        // The pending invitation's payload must equal the SHA-256 hex of the key's public part; a
        // null key or a missing half gives false.
        return key != null && key.has("public") && key.has("private")
                && ((String) pendingInvitation.payload).equals(
                        cryptoHelper.sha256Hex(key.optString("public")));
    }

    public final void storeInstallationKeys(String peer,
                                                  JSONObject bundle)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        // Writes the whole state at once, outside maybeSaveState, so stateDirty keeps its previous
        // value.
        resetIfAccountChanged(peer);
        localState.put("public", bundle.getString("public"))
                .put("private", bundle.getString("private"));
        localStorage.writeEncrypted(localState);
    }

    public final boolean syncDeviceProof()
            throws IOException, GeneralSecurityException,
            JSONException {
        if (!keysLoaded) {
            throw new IOException("Could not load the private service policy");
        }
        JSONObject health = apiClient.getHealth();
        applyScopedPolicy(health);
        // Works as a one-way ratchet: once device proof has been saved as required, a server that
        // stops requiring it causes an error instead of a downgrade. The saved flag is read back
        // from storage before the requirement takes effect in memory.
        boolean required = PrivateServiceClient.checkCapability("device_proof", health);
        boolean saved = localState.optBoolean("deviceProof", false);
        if (!required && saved) {
            throw new IOException("Private service device proof was downgraded");
        }
        if (required && !saved) {
            localState.put("deviceProof", true);
            stateDirty = true;
        }
        if (required) {
            maybeSaveState();
            JSONObject persistent = localStorage.readPrivateState();
            if (persistent == null || !persistent.optBoolean("deviceProof", false)) {
                stateDirty = true;
                throw new IOException("Could not save the device proof requirement");
            }
            deviceProofRequired = true;
        }
        return required;
    }

    public final void applyScopedPolicy(JSONObject health)
            throws IOException, GeneralSecurityException, JSONException {
        if (!keysLoaded) {
            throw new IOException("Could not load the scoped contact policy");
        }
        boolean scoped;
        // If the capability cannot be read, or is missing while scoped mode is on, permissions are
        // cleared and an exception is thrown, so scoped mode is never left quietly.
        try {
            scoped = PrivateServiceClient.checkCapability(
                    "scoped_contacts", health);
        } catch (IOException error) {
            clearPermissionsIfScoped();
            throw error;
        }
        if (!scoped) {
            if (scopedContacts) {
                clearPermissionsIfScoped();
                throw new IOException("Scoped contact policy is unavailable");
            }
            return;
        }
        // On first activation, contacts are rebuilt from the pinned rooms only, and the directory
        // supplies the rest on its next sync.
        if (!scopedContacts) {
            scopedContacts = true;
            localState.put("scopedContacts", true);
            stateDirty = true;
            contactsById.clear();
            if (selfContact != null) importPinnedRooms();
        }
        // The scoped flag is saved and read back once per instance before later calls trust it.
        if (!scopedPolicySaved) {
            maybeSaveState();
            JSONObject persistent = localStorage.readPrivateState();
            if (persistent == null
                    || !persistent.optBoolean("scopedContacts", false)) {
                stateDirty = true;
                throw new IOException(
                        "Could not save the scoped contact policy");
            }
            scopedPolicySaved = true;
        }
    }

    public final boolean acceptOwnerSession(JSONObject account) throws GeneralSecurityException, JSONException {
        if (account == null) {
            return false;
        }
        ContactCard card = new ContactCard(account, null);
        // The account must match the stored installation id and public key. loadKeyPair then
        // checks the private key against that same public key before the store for the id is
        // opened.
        if (card.id.toString().equals(localState.optString(""))
                && card.key.equals(localState.optString("public"))) {
            ContactKeyBundle keyBytes = loadKeyPair(localState);
            openStore(card.id);
            selfContact = card;
            selfKeyBundle = keyBytes;
            ownerRole = "owner".equals(account.optString("role"));
            // ownerVerified requires both the owner role and a key approved by OwnerKeyRegistry.
            ownerVerified = ownerRole
                    && OwnerKeyRegistry.isApprovedKey(card.key);
            return true;
        }
        return false;
    }

    public final void updateProfile(JSONObject account) {
        try {
            JSONObject profile = localState.optJSONObject("profile");
            String role = account.optString("role");
            // An owner account with no login defaults to "admin"; any other role defaults to
            // empty.
            String login = account.optString("login", "owner".equals(role) ? "admin" : "");
            // The profile is rewritten only when the name, key, id or role changed, or a non-empty
            // login differs from the stored one.
            if (profile != null && selfContact.name.equals(profile.optString("name"))
                    && selfContact.key.equals(profile.optString("key"))
                    && selfContact.id.toString().equals(profile.optString(""))
                    && role.equals(profile.optString("role"))
                    && (login.isEmpty() || login.equals(profile.optString("login")))) {
                return;
            }
            localState.put("profile", selfContact.toJson().put("role", role).put("login", login));
            stateDirty = true;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final void startSession(JSONObject account)
            throws IOException, GeneralSecurityException,
            JSONException {
        String token = apiClient.sessionCookie;
        // A missing cookie, or an account that does not match the stored keys, is reported as a
        // 401.
        if (token == null || !acceptOwnerSession(account)) {
            throw new HttpStatusException(HttpURLConnection.HTTP_UNAUTHORIZED);
        }
        // Offline access is granted only for a token not already active; the state is saved first,
        // so a failed save stops the grant.
        boolean tokenReady = sessionActive && token.equals(sessionToken);
        try {
            if (!token.equals(localState.optString("session", null))) {
                localState.put("session", token);
                stateDirty = true;
            }
            updateProfile(account);
            maybeSaveState();
            if (!tokenReady) localStorage.grantOfflineAccess(token);
            sessionToken = token;
            sessionActive = true;
        } catch (Exception saveFailure) {
            // If a new token fails, all session memory is reset; a failure while refreshing a
            // token that is already active keeps the session.
            if (!tokenReady) resetState();
            throw saveFailure;
        }
    }

    public final void backoff() {
        long now = SystemClock.elapsedRealtime();
        // For example, after failures the delays run 2,000, 4,000, 8,000, 16,000, 32,000, then
        // 60,000 ms repeatedly.
        long delay = retryDelayMillis;
        retryAtMillis = now + delay;
        retryDelayMillis = Math.min(60000L, delay * 2L);
    }

    public final void clearSession() throws GeneralSecurityException {
        // The finally block makes sure local cleanup and the reset happen even if removing the
        // key-store aliases throws; a failure to save afterwards is ignored.
        try {
            localStorage.deleteStaleAliases(EngineConnection.openKeyStore(), null);
        } finally {
            sessionToken = null;
            localState.remove("session");
            localState.remove("contactPermissions");
            stateDirty = true;
            resetState();
            try {
                maybeSaveState();
            } catch (GeneralSecurityException ignored) {
                // ignored
            }
        }
    }

    /**
     * Clears all session-derived memory without touching localState or the store. Posters get a
     * disabled room and an empty list on the UI thread, and the listener gets an empty chat list.
     */
    public final void resetState() {
        supportedPeers = Collections.emptySet();
        receiptsEnabled = false;
        receiptTimes.clear();
        waitingReceipts.clear();
        waitingReceiptIds.clear();
        retentionByPeer = Collections.emptyMap();
        readsEnabled = false;
        readReceipts.clear();
        sessionActive = false;
        ownerRole = false;
        ownerVerified = false;
        selfContact = null;
        selfKeyBundle = null;
        contactsById.clear();
        contactPermissions.clear();
        failedDeliveries.clear();
        roomViews = Collections.emptyMap();
        setConnected(false);
        for (ResultPoster poster : listeners.keySet()) {
            AndroidUtilities.runOnUIThread(new OfficeStateRunnable(poster, false, 1));
            ArrayList<AccountToken> items = new ArrayList<>(Collections.<AccountToken>emptyList());
            AndroidUtilities.runOnUIThread(new PosterListTask(poster, 1, items, 15));
        }
        listener.onListReady(Collections.emptyList());
    }

    public final String getLogin() {
        JSONObject profile = localState.optJSONObject("profile");
        if (profile == null) {
            return "";
        }
        return profile.optString("login", ownerRole ? "admin" : "");
    }

    public final void maybeSaveState() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (!stateDirty) {
            return;
        }
        localStorage.writeEncrypted(localState);
        stateDirty = false;
    }

    /**
     * The private key is written as standard Base64 and the public key as base64url, the same
     * formats loadKeyPair reads back; the serialized private bytes are zeroed afterwards.
     */
    public final void writeKeyPair(JSONObject target, ContactKeyBundle bundle) throws JSONException {
        EnvelopeCodec codec = cryptoHelper;
        KeyHandle privateHandle = (KeyHandle) bundle.second;
        byte[] privateKey = codec.suite.kem.serializePrivateKey(privateHandle);
        try {
            KeyHandle publicHandle = (KeyHandle) bundle.first;
            target.put("public", EnvelopeCodec.encodeBase64Url(codec.suite.kem.serializePublicKey(publicHandle)))
                    .put("private", Base64.encodeToString(privateKey, Base64.NO_WRAP));
        } finally {
            Arrays.fill(privateKey, (byte) 0);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so no throws clause is needed; writing
        // "throw sneakyThrow(e)" tells the compiler that control does not continue past the call.
        throw (T) thrown;
    }
}
