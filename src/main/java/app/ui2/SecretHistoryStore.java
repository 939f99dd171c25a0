/*
 * Keeps one identity's message history in an SQLite database, with each row's content sealed by
 * AES-GCM under a 256-bit key held in the Android Keystore. Delivered messages live in messages,
 * pending sends in outbox with state 0 or 1, and ids of deleted messages in deleted_messages; all
 * three are pruned after five days, at open and on each loadMessages call. The row id and creation
 * time, plus a leading byte and the state for outbox rows, are bound as authenticated data, so
 * changing those columns makes decryption fail. loadMessages merges decrypted history with the
 * peer's outbox entries, and the delete, read-marking and purge methods work on that list.
 * Unsynchronized helpers such as deleteEntries, loadOutbox and updateOutboxState run under the
 * caller's lock when reached from the synchronized methods.
 */
package app.ui2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.util.Objects;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class SecretHistoryStore implements AutoCloseable {
    public final SQLiteDatabase db;
    /**
     * If this alias is lost, loadOrCreateKey makes a new key and existing rows no longer decrypt.
     */
    public final SecretKey key;

    public SecretHistoryStore(Context context, UUID identity) throws GeneralSecurityException {
        Objects.requireNonNull(identity);
        // The key alias and the database file name both include the identity, so each identity
        // gets its own key and database.
        key = loadOrCreateKey("ru.koddela.history." + identity);
        db = SQLiteDatabase.openOrCreateDatabase(new File(context.getNoBackupFilesDir(), "kd-history-" +
                identity + ".db"), null);
        try {
            try (Cursor cursor = db.rawQuery("PRAGMA secure_delete=ON", null)) {
                if (!cursor.moveToFirst() || cursor.getInt(0) != 1) {
                    throw new IllegalStateException("SQLite secure deletion unavailable");
                }
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS messages (id TEXT PRIMARY KEY, created " +
                    "INTEGER NOT NULL, nonce BLOB NOT NULL, sealed BLOB NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS messages_created ON messages(created)");
            db.execSQL("CREATE TABLE IF NOT EXISTS outbox (id TEXT PRIMARY KEY, created " +
                    "INTEGER NOT NULL, state INTEGER NOT NULL CHECK(state IN (" +
                    "0,1)), nonce BLOB NOT NULL, sealed BLOB NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS outbox_state_created ON " +
                    "outbox(state,created,id)");
            db.execSQL("CREATE TABLE IF NOT EXISTS deleted_messages (id TEXT PRIMARY KEY, " +
                    "created INTEGER NOT NULL)");
            deleteExpired(System.currentTimeMillis());
        } catch (RuntimeException error) {
            db.close();
            throw error;
        }
    }

    /**
     * 24 bytes: the id's high and low halves, then the timestamp, each as a big-endian long.
     */
    public static byte[] buildAad(UUID identity, long timestamp) {
        return ByteBuffer.allocate(24).putLong(identity.getMostSignificantBits())
                .putLong(identity.getLeastSignificantBits()).putLong(timestamp).array();
    }

    /**
     * The class-level lock stops two stores for one alias from both finding no key and each
     * generating one.
     */
    public static synchronized SecretKey loadOrCreateKey(String alias)
            throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey existing = (SecretKey) keyStore.getKey(alias, null);
            if (existing != null) {
                return existing;
            }
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // AES-256 restricted to GCM without padding, the only cipher form the rest of the
            // class uses.
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256).build());
            return generator.generateKey();
        } catch (IOException error) {
            throw new GeneralSecurityException("Could not open private history key", error);
        }
    }

    /**
     * A timestamp rejected by ContactCard.isWithinWindow is dropped silently, and an existing id
     * keeps its old row because conflicts are ignored.
     */
    public final synchronized void saveMessage(UUID peer, AccountToken message) {
        if (!ContactCard.isWithinWindow(message.timestamp, System.currentTimeMillis())) return;
        db.insertWithOnConflict("messages", null, toMessageValues(peer, message),
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Decrypts the peer's whole history to find the id, so an id of another peer returns false; a
     * matching outbox entry is removed too.
     */
    public final synchronized boolean deleteMessage(UUID peer, UUID messageId)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        for (AccountToken message : loadMessages(peer)) {
            if (!message.id.equals(messageId)) continue;
            deleteEntries(Collections.singletonList(message));
            return true;
        }
        return false;
    }

    @Override
    public final synchronized void close() {
        db.close();
    }

    /**
     * One transaction tombstones each message and removes its id from both messages and outbox, so
     * a failure part way rolls everything back.
     */
    public final void deleteEntries(List<AccountToken> messages) {
        if (messages.isEmpty()) return;
        db.beginTransaction();
        try {
            for (AccountToken message : messages) {
                markDeleted(message.id, message.timestamp);
                String[] messageId = {message.id.toString()};
                db.delete("messages", "id=?", messageId);
                db.delete("outbox", "id=?", messageId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The tombstone's time is the message's own timestamp, so it expires five days after the
     * message, not after deletion; re-marking keeps the first row.
     */
    public final synchronized void markDeleted(UUID messageId, long time) {
        ContentValues marker = new ContentValues();
        marker.put("id", messageId.toString());
        marker.put("created", time);
        db.insertWithOnConflict("deleted_messages", null, marker, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public final synchronized boolean isDeleted(UUID messageId) {
        try (Cursor cursor = db.query("deleted_messages", new String[]{"id"}, "id=?",
                new String[]{messageId.toString()}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Moves a sent entry into history under pending.id as the peer and drops its outbox row
     * atomically. If saveMessage skips the timestamp, the outbox row is still removed. Kinds 2 and
     * 4 have no flag bit, so the saved entry reads back as kind 1.
     */
    public final synchronized void acknowledgeOutbox(PendingMessage pending) {
        db.beginTransaction();
        try {
            saveMessage(pending.id, pending.message);
            db.delete("outbox", "id=?", new String[]{pending.message.id.toString()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final synchronized void markOutboxSending(PendingMessage pending)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Moves the row from state 0 to 1 only while it is still 0; the boolean result is not
        // used.
        updateOutboxState(pending, 0, 1);
    }

    public final synchronized void markMessagesRead(UUID peer, HashSet<UUID> messageIds,
                                              boolean outgoing)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        List<AccountToken> messages = loadMessages(peer);
        db.beginTransaction();
        try {
            for (AccountToken message : messages) {
                // Outbox entries carry kind 2 or 4 and are always skipped. Example: an incoming
                // kind-1 message listed with outgoing false is resealed as kind 6, flag bit 4,
                // with a fresh nonce.
                if (message.outgoing != outgoing || message.kind != 1
                        || !messageIds.contains(message.id)) {
                    continue;
                }
                AccountToken read = new AccountToken(message.id, message.timestamp, outgoing, message.text,
                        6);
                // update is used because saveMessage would ignore the existing id.
                db.update("messages", toMessageValues(peer, read), "id=?",
                        new String[]{message.id.toString()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final synchronized void deleteExpired(long now) {
        // Entries are kept for five days.
        String threshold = Long.toString(now - 432000000L);
        db.delete("messages", "created<=?", new String[]{threshold});
        db.delete("outbox", "created<=?", new String[]{threshold});
        db.delete("deleted_messages", "created<=?", new String[]{threshold});
    }

    /**
     * Prunes, then decrypts every row newer than the cutoff, since the peer exists only inside the
     * sealed payload; other peers' rows are decrypted and skipped.
     */
    public final synchronized ArrayList<AccountToken> loadMessages(UUID peer)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        long now = System.currentTimeMillis();
        deleteExpired(now);
        ArrayList<AccountToken> messages = new ArrayList();
        try (Cursor cursor = db.rawQuery("SELECT id, created, nonce, sealed FROM messages " +
                "WHERE created>? ORDER BY created,id",
                new String[]{Long.toString(now - 432000000L)})) {
            while (cursor.moveToNext()) {
                UUID messageId = UUID.fromString(cursor.getString(0));
                long time = cursor.getLong(1);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                byte[] nonce = cursor.getBlob(2);
                // Nonces come from getIV on the encrypt side and must be 12 bytes; anything else
                // is rejected before decrypting.
                if (nonce.length != 12) throw sneakyThrow(new GeneralSecurityException("Invalid history nonce"));
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, nonce));
                cipher.updateAAD(buildAad(messageId, time));
                ByteBuffer payload = ByteBuffer.wrap(cipher.doFinal(cursor.getBlob(3)));
                // A valid payload has at least 18 bytes: 16 of peer id, 1 flag byte and at least
                // one text byte, since toMessageValues rejects empty text.
                if (payload.remaining() <= 17) {
                    throw sneakyThrow(new GeneralSecurityException("Invalid history entry"));
                }
                UUID stored = new UUID(payload.getLong(), payload.getLong());
                // Flag bits: 1 outgoing, 2 status 5, 4 status 6.
                byte flags = payload.get();
                boolean outgoing = (flags & 1) != 0;
                if (!peer.equals(stored) || !ContactCard.isWithinWindow(time, System.currentTimeMillis())) {
                    continue;
                }
                byte[] text = new byte[payload.remaining()];
                payload.get(text);
                // Bit 2 is tested before bit 4, so both set reads as kind 5; no bits gives kind 1.
                messages.add(new AccountToken(messageId, time, outgoing,
                        new String(text, StandardCharsets.UTF_8), (flags & 2) != 0 ?
                        5 : (flags & 4) != 0 ?
                        6 : 1));
            }
        }
        // A null selection reads every outbox row; the peer is known only after decryption, so it
        // is filtered here, and the final sort places these entries among the history rows.
        ArrayList<PendingMessage> pending = loadOutbox(null, null, null);
        for (PendingMessage entry : pending) {
            if (peer.equals(entry.id)) messages.add(entry.message);
        }
        messages.sort(Comparator.comparingLong((AccountToken message) -> message.timestamp)
                .thenComparing(message -> message.id));
        return messages;
    }

    /**
     * Example: timestamps 900, 1000 and 1100 with boundary 1000 tombstone and delete the first two
     * and return only the 1100 entry.
     */
    public final synchronized ArrayList<AccountToken> purgeUpTo(UUID peer, long boundary)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        List<AccountToken> messages = loadMessages(peer);
        ArrayList<AccountToken> toDelete = new ArrayList();
        for (AccountToken message : messages) {
            if (message.timestamp <= boundary) toDelete.add(message);
        }
        deleteEntries(toDelete);
        if (!toDelete.isEmpty()) messages.removeIf(message -> message.timestamp <= boundary);
        return (ArrayList<AccountToken>) messages;
    }

    /**
     * Selection, selectionArgs and limit go straight to the query; all null reads every row in
     * created,id order. Rows failing ContactCard.isWithinWindow are skipped before decrypting.
     */
    public final ArrayList<PendingMessage> loadOutbox(String selection, String[] selectionArgs,
                                                 String limit)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        ArrayList<PendingMessage> pending = new ArrayList();
        try (Cursor cursor = db.query("outbox", new String[]{"id", "created", "state", "nonce",
                "sealed"}, selection, selectionArgs, null, null, "created,id", limit)) {
            while (cursor.moveToNext()) {
                UUID messageId = UUID.fromString(cursor.getString(0));
                long time = cursor.getLong(1);
                if (!ContactCard.isWithinWindow(time, System.currentTimeMillis())) continue;
                int state = cursor.getInt(2);
                byte[] nonce = cursor.getBlob(3);
                if (nonce.length != 12) throw sneakyThrow(new GeneralSecurityException("Invalid outbox nonce"));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, nonce));
                // Outbox entries bind a leading 1 byte, the message id, creation time and state.
                cipher.updateAAD(ByteBuffer.allocate(29).put((byte) 1)
                        .put(buildAad(messageId, time)).putInt(state).array());
                byte[] plain = cipher.doFinal(cursor.getBlob(4));
                // Fields are read in the order toOutboxValues writes them: peer halves, client id,
                // type, two attachment strings, then text.
                try (DataInputStream input = new DataInputStream(new ByteArrayInputStream(plain))) {
                    UUID stored = new UUID(input.readLong(), input.readLong());
                    String clientId = input.readUTF();
                    int type = input.readInt();
                    TraceLog attachment = new TraceLog(type, time, input.readUTF(), input.readUTF());
                    String text = input.readUTF();
                    // Any byte after the text means the layout does not match, and the entry is
                    // rejected.
                    if (input.read() != -1) throw new IOException("Unexpected trailing bytes");
                    // State 0 becomes kind 2; any other state, which the CHECK limits to 1,
                    // becomes kind 4.
                    pending.add(new PendingMessage(stored, clientId, new AccountToken(messageId,
                            time, true, text, state == 0 ? 2
                            : 4), attachment));
                } catch (IOException error) {
                    throw sneakyThrow(new GeneralSecurityException("Invalid outbox entry", error));
                } finally {
                    Arrays.fill(plain, (byte) 0);
                }
            }
        }
        return pending;
    }

    /**
     * Seals 16 bytes of peer id, 1 flag byte and the UTF-8 text, the layout loadMessages reads.
     * Example: text "hi" gives a 19-byte payload. Checked exceptions and the size error are
     * rethrown unchecked.
     */
    public final ContentValues toMessageValues(UUID peer, AccountToken message) {
        try {
            String text = message.text;
            long timestamp = message.timestamp;
            UUID messageId = message.id;
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            // Empty text would give a 17-byte payload, which loadMessages rejects.
            if (plain.length == 0 || plain.length > 8000) {
                throw new IllegalArgumentException("Invalid private message size");
            }
            ByteBuffer payload = ByteBuffer.allocate(17 + plain.length);
            int flags = (message.outgoing ? 1 : 0) | (message.kind == 5 ? 2 : 0)
                    | (message.kind == 6 ? 4 : 0);
            payload.putLong(peer.getMostSignificantBits()).putLong(peer.getLeastSignificantBits())
                    .put((byte) flags).put(plain);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // With no nonce given, the cipher picks one; getIV reads it back for the nonce column.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipher.updateAAD(buildAad(messageId, timestamp));
            ContentValues values = new ContentValues();
            values.put("id", messageId.toString());
            values.put("created", timestamp);
            values.put("nonce", cipher.getIV());
            values.put("sealed", cipher.doFinal(payload.array()));
            return values;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * AAD is 29 bytes: a leading 1, the 24-byte buildAad value and the 4-byte state. Because state
     * is authenticated, changing it needs a fresh seal, which updateOutboxState does.
     */
    public final ContentValues toOutboxValues(PendingMessage pending, int state)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        UUID peer = pending.id;
        byte[] plain;
        long timestamp;
        UUID messageId;
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             DataOutputStream output = new DataOutputStream(bytes)) {
            TraceLog attachment = pending.attachment;
            AccountToken message = pending.message;
            timestamp = message.timestamp;
            messageId = message.id;
            output.writeLong(peer.getMostSignificantBits());
            output.writeLong(peer.getLeastSignificantBits());
            // Written where loadOutbox reads the client id; both sides must keep the same order.
            output.writeUTF(pending.text);
            output.writeInt(attachment.depth);
            // writeUTF fails above 65535 encoded bytes; that IOException is rethrown as an
            // unchecked GeneralSecurityException.
            output.writeUTF(attachment.name);
            output.writeUTF((String) attachment.events);
            output.writeUTF(message.text);
            output.flush();
            plain = bytes.toByteArray();
        } catch (IOException error) {
            throw sneakyThrow(new GeneralSecurityException("Could not encode outgoing message", error));
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipher.updateAAD(ByteBuffer.allocate(29).put((byte) 1).put(buildAad(messageId,
                    timestamp)).putInt(state).array());
            ContentValues values = new ContentValues();
            values.put("id", messageId.toString());
            values.put("created", timestamp);
            values.put("state", state);
            values.put("nonce", cipher.getIV());
            values.put("sealed", cipher.doFinal(plain));
            return values;
        } finally {
            // The plaintext copy is zeroed after sealing, also when encryption throws.
            Arrays.fill(plain, (byte) 0);
        }
    }

    /**
     * Compare-and-set: the resealed row replaces the stored one only where id and expectedState
     * both match; true means exactly one row changed.
     */
    public final boolean updateOutboxState(PendingMessage pending, int expectedState, int newState)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        ContentValues values = toOutboxValues(pending, newState);
        return db.update("outbox", values, "id=? AND state=?",
                new String[]{pending.message.id.toString(), Integer.toString(expectedState)}) == 1;
    }

    /**
     * Swaps a message for a kind-5 placeholder with the same id and timestamp in one transaction;
     * deleting first stops saveMessage ignoring the insert as a duplicate. Kind-5 entries and
     * unknown ids do nothing. The tombstone stays, so isDeleted is true for this id.
     */
    public final synchronized void requestRemoteDelete(UUID peer, UUID messageId)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        for (AccountToken message : loadMessages(peer)) {
            if (!message.id.equals(messageId) || message.kind == 5) continue;
            db.beginTransaction();
            try {
                deleteEntries(Collections.singletonList(message));
                saveMessage(peer, new AccountToken(messageId, message.timestamp, message.outgoing,
                        "Ожидаем удаления у собеседника", 5));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original exception propagate as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(...) to end a code path.
        throw (T) thrown;
    }
}
