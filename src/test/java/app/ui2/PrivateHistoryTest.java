/*
 * Each test builds a SecretHistoryStore for a random self id in the Robolectric application
 * context, saves AccountToken messages under a random peer, and reads them back with loadMessages.
 * The tests also use the store's db field with raw SQL to read or change stored rows, so they
 * depend on a messages table with sealed, id and created columns. They check a close and reopen,
 * the size and age limits, and that changing a row's stored creation time makes the load fail.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import javax.crypto.AEADBadTagException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The closed chats' history on the device (SecretHistoryStore): rows sealed under a key of the
 * device key store, per peer, for five days, texts of 1 to 8,000 UTF-8 bytes. The chat screen
 * itself is not reachable (see the report): the service's directory members are read under a
 * blanked key (ContactSessionManager:442), so no contact and no room exists.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateHistoryTest {
    /**
     * One day in milliseconds, 86,400,000; because it is a long, 5 * DAY is 432,000,000 computed
     * in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * JUnit makes a new instance for each test method, so every test gets its own self and peer
     * ids.
     */
    private final UUID self = UUID.randomUUID();
    private final UUID peer = UUID.randomUUID();
    private SecretHistoryStore store;

    @Before
    public void open() throws Exception {
        standin.AndroidKeyStoreStandIn.install();
        store = new SecretHistoryStore(RuntimeEnvironment.getApplication(), self);
    }

    @Test
    public void messagesAreSealedPerPeerAndReadBackAfterReopening() throws Exception {
        long now = System.currentTimeMillis();
        // The arguments are id, timestamp, outgoing flag, text and kind, in the order the
        // assertions below read them back.
        AccountToken read = new AccountToken(UUID.randomUUID(), now - 1000, true, "Привет, договор готов", 5);
        store.saveMessage(peer, read);
        // This message goes to a different random peer, so it must not appear in this peer's
        // history.
        store.saveMessage(UUID.randomUUID(), new AccountToken(UUID.randomUUID(), now, false, "другой чат", 1));
        // Reads the sealed column of every stored row, across both peers.
        try (Cursor rows = store.db.rawQuery("SELECT sealed FROM messages", null)) {
            while (rows.moveToNext()) {
                assertFalse(new String(rows.getBlob(0), StandardCharsets.ISO_8859_1).contains("договор"));
            }
        }
        store.close();
        // Same application and same self id, so the load below runs on a newly opened store.
        store = new SecretHistoryStore(RuntimeEnvironment.getApplication(), self);
        List<AccountToken> history = store.loadMessages(peer);
        // Only the one message for this peer comes back; the other chat's message is kept apart by
        // peer.
        assertEquals(1, history.size());
        assertEquals(read.id, history.get(0).id);
        assertEquals("Привет, договор готов", history.get(0).text);
        assertTrue(history.get(0).outgoing);
        assertEquals(5, history.get(0).kind);
    }

    @Test
    public void onlyTextsOfOneTo8000BytesWithinFiveDaysAreKept() throws Exception {
        long now = System.currentTimeMillis();
        // Five days and one second old. Together with the size check below, this shows the load
        // does not return a message older than five days.
        store.saveMessage(peer, new AccountToken(UUID.randomUUID(), now - 5 * DAY - 1000, false, "старое", 1));
        // "я" takes two bytes in UTF-8, so 4,000 of them make exactly 8,000 bytes, the largest
        // text that is still accepted.
        store.saveMessage(peer, new AccountToken(UUID.randomUUID(), now, false, "я".repeat(4000), 1));
        assertEquals(1, store.loadMessages(peer).size());
        // The empty text is 0 bytes and the added "!" makes 8,001 bytes; both must fail with the
        // same message.
        for (String text : new String[]{"", "я".repeat(4000) + "!"}) {
            IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                    () -> store.saveMessage(peer, new AccountToken(UUID.randomUUID(), now, true, text, 1)));
            assertEquals("Invalid private message size", error.getMessage());
        }
        // With now + 5 days as the current time, the message stamped now is exactly five days old,
        // and it is removed.
        store.deleteExpired(now + 5 * DAY);
        assertEquals(0, store.loadMessages(peer).size());
    }

    @Test
    public void aTamperedRowStopsTheLoad() throws Exception {
        AccountToken message = new AccountToken(UUID.randomUUID(), System.currentTimeMillis(), false, "текст", 1);
        store.saveMessage(peer, message);
        ContentValues moved = new ContentValues();
        // Moves only the creation time back by one millisecond and leaves the sealed bytes as they
        // were.
        moved.put("created", message.timestamp - 1);
        store.db.update("messages", moved, "id=?", new String[]{message.id.toString()});
        // javax.crypto throws AEADBadTagException when an authenticated cipher's tag check fails.
        // Changing created alone makes the check fail, so that column is part of what the seal
        // authenticates. The load throws rather than skipping the row.
        assertThrows(AEADBadTagException.class, () -> store.loadMessages(peer));
    }
}
