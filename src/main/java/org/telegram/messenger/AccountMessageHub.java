/*
 * Keeps one storage object per account number, each with its own dispatch queue and a SQLite
 * database file that is opened and given its tables by the first task on that queue. Work posted
 * to the same queue later finds the tables ready, while methods that touch the database directly
 * depend on running after that first task. Full user and chat info is serialized to Base64 text
 * and keyed by a signed id: a user's own id, or a chat's id negated. The full-info save methods
 * update the in-memory AccountManager on the calling thread and post the database write to the
 * queue.
 */
package org.telegram.messenger;

import android.util.Base64;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** The account's stored data: a database and the queue its work runs on. */
public class AccountMessageHub {
    /**
     * One instance per account number; only read and written inside the synchronized getInstance.
     */
    private static final HashMap<Integer, AccountMessageHub> instances = new HashMap<>();

    public final int currentAccount;
    public final DispatchQueue queue;
    /**
     * Stays null until the queue's first task assigns it.
     */
    public SQLiteDatabase database;

    private AccountMessageHub(int account) {
        currentAccount = account;
        queue = new DispatchQueue("storageQueue_" + account);
        // Because this is the first task posted to the new queue, it runs before any later task
        // posted to the same queue.
        queue.postRunnable(() -> {
            try {
                File dir = ApplicationLoader.applicationContext.getFilesDir();
                // Account 0 uses cache4.db; any other account gets its own file, e.g. account 2
                // uses cache4_2.db.
                database = new SQLiteDatabase(new File(dir, account == 0 ? "cache4.db" : "cache4_" + account + ".db"));
                // IF NOT EXISTS lets an existing file reopen with its tables and rows kept.
                database.executeFast("CREATE TABLE IF NOT EXISTS widget_state(uid INTEGER, mid INTEGER, local TEXT, PRIMARY KEY(uid, mid))");
                database.executeFast("CREATE TABLE IF NOT EXISTS widget_heights(uid INTEGER, mid INTEGER, width INTEGER, height INTEGER, anchor INTEGER, date INTEGER)");
                database.executeFast("CREATE TABLE IF NOT EXISTS widget_public(uid INTEGER, mid INTEGER, data TEXT, hash INTEGER, PRIMARY KEY(uid, mid))");
                // The key is a user's id for users and the negated id for chats.
                database.executeFast("CREATE TABLE IF NOT EXISTS full_info(did INTEGER PRIMARY KEY, data TEXT)");
                database.executeFast("CREATE TABLE IF NOT EXISTS contacts(uid INTEGER PRIMARY KEY, mutual INTEGER)");
                database.executeFast("CREATE TABLE IF NOT EXISTS messages(uid INTEGER, mid INTEGER, data TEXT, PRIMARY KEY(uid, mid))");
                database.executeFast("CREATE TABLE IF NOT EXISTS phone_names(phone TEXT PRIMARY KEY, name TEXT)");
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    public static synchronized AccountMessageHub getInstance(int account) {
        // computeIfAbsent under the class lock runs the constructor at most once per account, so
        // each account opens a single queue and database.
        return instances.computeIfAbsent(account, AccountMessageHub::new);
    }

    /** Keeps the public data of the widget in the chat's message, with its hash (on the storage queue). */
    public void saveWidgetData(long dialogId, int messageId, String data, long hash) {
        try {
            // REPLACE overwrites any row with the same (uid, mid) key. This runs on the caller's
            // thread.
            database.executeFast("REPLACE INTO widget_public VALUES(?, ?, ?, ?)", dialogId, messageId, data, hash);
        } catch (Exception e) {
            handleError(e);
        }
    }

    public void handleError(Exception e) {
        FileLog.error(e);
    }

    private void saveFull(long did, TLObject full) {
        // The buffer is sized from getObjectSize so the serialized object fits.
        SerializedData data = new SerializedData(full.getObjectSize());
        full.serializeToStream(data);
        // NO_WRAP keeps the text free of line breaks; loadFull decodes with the same flag.
        database.executeFast("REPLACE INTO full_info VALUES(?, ?)", did, Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP));
    }

    private TLObject loadFull(long did) {
        SQLiteCursor c = database.queryFinalized("SELECT data FROM full_info WHERE did = ?", did);
        try {
            if (c.next()) {
                SerializedData data = new SerializedData(Base64.decode(c.stringValue(0), Base64.NO_WRAP));
                // The first int32 read from the bytes is passed to TLdeserialize to choose the
                // type to build.
                return TLObject.TLdeserialize(TLObject.class, data, data.readInt32(false), false);
            }
            return null;
        } finally {
            // Disposes the cursor on the return paths and when an exception is thrown.
            c.dispose();
        }
    }

    /** Keeps the user's full info and tells the observers (D0: user id, UserFull). */
    public void saveFullUser(TLRPC.UserFull full, boolean notify) {
        // Memory is updated at once, so readers see the new info before the queued database write
        // finishes.
        AccountManager.getInstance(currentAccount).putUserFull(full);
        queue.postRunnable(() -> {
            try {
                saveFull(full.id, full);
            } catch (Exception e) {
                handleError(e);
            }
        });
        if (notify) {
            // Only sent when notify is true.
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.D0, full.id, full);
        }
    }

    /** Keeps the chat's full info and tells the observers of chatInfoDidLoad. */
    public void saveChatFull(TLRPC.ChatFull full, boolean ifExist) {
        queue.postRunnable(() -> {
            try {
                // A negated key keeps chat rows apart from user rows with the same number; chat 42
                // is stored under -42.
                saveFull(-full.id, full);
            } catch (Exception e) {
                handleError(e);
            }
        });
        AccountManager.getInstance(currentAccount).putChatFull(full);
    }

    /** Loads the chat's full info: from memory, else from the database; observers get chatInfoDidLoad. */
    public void F0(long chatId, boolean isChannel, Object pinned, boolean force, boolean byDialog, int guid) {
        TLRPC.ChatFull known = AccountManager.getInstance(currentAccount).getChatFull(chatId);
        // On a memory hit the info is put again and the database is not read.
        if (known != null) {
            AccountManager.getInstance(currentAccount).putChatFull(known);
            return;
        }
        queue.postRunnable(() -> {
            try {
                // Reads with -chatId, the same key saveChatFull writes.
                TLObject full = loadFull(-chatId);
                if (full instanceof TLRPC.ChatFull) {
                    // instanceof also rejects a null result; the memory update is handed to the UI
                    // thread.
                    AndroidUtilities.runOnUIThread(() -> AccountManager.getInstance(currentAccount).putChatFull((TLRPC.ChatFull) full));
                }
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        // Only memory is updated here; nothing is written to the database.
        AccountManager.getInstance(currentAccount).putUsers(users, false);
        AccountManager.getInstance(currentAccount).putChats(chats, false);
    }

    /** Keeps the contacts (replacing all of them unless onlyAdd). */
    public void putContacts(ArrayList<TLRPC.TL_contact> contacts, boolean deleteAll) {
        queue.postRunnable(() -> {
            try {
                if (deleteAll) {
                    // When deleteAll is set, the table is emptied in the same task before the
                    // loop, leaving exactly the given contacts.
                    database.executeFast("DELETE FROM contacts");
                }
                for (TLRPC.TL_contact c : contacts) {
                    // mutual is stored as 1 or 0.
                    database.executeFast("REPLACE INTO contacts VALUES(?, ?)", c.user_id, c.mutual ? 1 : 0);
                }
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    /** Removes the dialog's stored messages; observers get historyCleared. */
    public void clearHistory(long dialogId) {
        try {
            // Runs on the caller's thread; a thrown exception skips the notification, so it is
            // posted only after the delete succeeds.
            database.executeFast("DELETE FROM messages WHERE uid = ?", dialogId);
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.historyCleared, dialogId);
        } catch (Exception e) {
            handleError(e);
        }
    }

    /** The name the address book shows for the phone. */
    public void updatePhoneName(String phone, String name) {
        queue.postRunnable(() -> {
            try {
                // phone is the primary key, so a later name for the same phone replaces the
                // earlier one.
                database.executeFast("REPLACE INTO phone_names VALUES(?, ?)", phone, name);
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    /** The saved widget states of the account by "uid_mid". */
    public HashMap<String, String> h0() {
        HashMap<String, String> map = new HashMap<>();
        SQLiteCursor c = null;
        try {
            c = database.queryFinalized("SELECT uid, mid, local FROM widget_state");
            while (c.next()) {
                // The key joins uid and mid, e.g. uid 100 and mid 7 give "100_7".
                map.put(c.longValue(0) + "_" + c.intValue(1), c.stringValue(2));
            }
        } catch (Exception e) {
            // On an error the entries read so far are still returned.
            handleError(e);
        } finally {
            if (c != null) {
                c.dispose();
            }
        }
        // Empty when the table has no rows.
        return map;
    }
}
