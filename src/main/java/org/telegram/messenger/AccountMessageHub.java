package org.telegram.messenger;

import android.util.Base64;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.HashMap;

/** The account's stored data: a database and the queue its work runs on. */
public class AccountMessageHub {
    private static final HashMap<Integer, AccountMessageHub> instances = new HashMap<>();

    public final int currentAccount;
    public final DispatchQueue queue;
    public SQLiteDatabase database;

    private AccountMessageHub(int account) {
        currentAccount = account;
        queue = new DispatchQueue("storageQueue_" + account);
        queue.postRunnable(() -> {
            try {
                File dir = ApplicationLoader.applicationContext.getFilesDir();
                database = new SQLiteDatabase(new File(dir, account == 0 ? "cache4.db" : "cache4_" + account + ".db"));
                database.executeFast("CREATE TABLE IF NOT EXISTS widget_state(uid INTEGER, mid INTEGER, local TEXT, PRIMARY KEY(uid, mid))");
                database.executeFast("CREATE TABLE IF NOT EXISTS widget_heights(uid INTEGER, mid INTEGER, width INTEGER, height INTEGER, anchor INTEGER, date INTEGER)");
                database.executeFast("CREATE TABLE IF NOT EXISTS full_info(did INTEGER PRIMARY KEY, data TEXT)");
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    public static synchronized AccountMessageHub getInstance(int account) {
        return instances.computeIfAbsent(account, AccountMessageHub::new);
    }

    public void handleError(Exception e) {
        FileLog.error(e);
    }

    private void saveFull(long did, TLObject full) {
        SerializedData data = new SerializedData(full.getObjectSize());
        full.serializeToStream(data);
        database.executeFast("REPLACE INTO full_info VALUES(?, ?)", did, Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP));
    }

    private TLObject loadFull(long did) {
        SQLiteCursor c = database.queryFinalized("SELECT data FROM full_info WHERE did = ?", did);
        try {
            if (c.next()) {
                SerializedData data = new SerializedData(Base64.decode(c.stringValue(0), Base64.NO_WRAP));
                return TLObject.TLdeserialize(TLObject.class, data, data.readInt32(false), false);
            }
            return null;
        } finally {
            c.dispose();
        }
    }

    /** Keeps the user's full info and tells the observers (D0: user id, UserFull). */
    public void saveFullUser(TLRPC.UserFull full, boolean notify) {
        AccountManager.getInstance(currentAccount).putUserFull(full);
        queue.postRunnable(() -> {
            try {
                saveFull(full.id, full);
            } catch (Exception e) {
                handleError(e);
            }
        });
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.D0, full.id, full);
    }

    /** Keeps the chat's full info and tells the observers of chatInfoDidLoad. */
    public void j2(TLRPC.ChatFull full, boolean ifExist) {
        queue.postRunnable(() -> {
            try {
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
        if (known != null) {
            AccountManager.getInstance(currentAccount).putChatFull(known);
            return;
        }
        queue.postRunnable(() -> {
            try {
                TLObject full = loadFull(-chatId);
                if (full instanceof TLRPC.ChatFull) {
                    AndroidUtilities.runOnUIThread(() -> AccountManager.getInstance(currentAccount).putChatFull((TLRPC.ChatFull) full));
                }
            } catch (Exception e) {
                handleError(e);
            }
        });
    }

    /** The saved widget states of the account by "uid_mid". */
    public HashMap<String, String> h0() {
        HashMap<String, String> map = new HashMap<>();
        try {
            SQLiteCursor c = database.queryFinalized("SELECT uid, mid, local FROM widget_state");
            while (c.next()) {
                map.put(c.longValue(0) + "_" + c.intValue(1), c.stringValue(2));
            }
            c.dispose();
        } catch (Exception e) {
            handleError(e);
        }
        return map;
    }
}
