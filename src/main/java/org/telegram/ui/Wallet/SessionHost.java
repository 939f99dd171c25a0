/*
 * Keeps a chat's session in a SharedPreferences file named from the account id and chat id. The
 * file holds the user id, the update time and a JSON object mapping entry name to public key, plus
 * a separate key_<name> string with each entry's secret. Both keys are base64 without line wraps.
 * prepare must run before every method that reads prefs. apply reloads the state under the shared
 * static lock.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.SessionState;

/**
 * Wallet keys kept for a chat session, filed by name, with the user they belong to. Reads and
 * writes happen under lock after prepare() picked the chat.
 */
public final class SessionHost {
    /**
     * Static, so one lock covers the instances of every account.
     */
    public static final Object lock = new Object();
    public final int accountId;
    /**
     * Null until prepare runs. readState, openStorages, writeStorages and saveState use it without
     * a check, while apply skips when it is null.
     */
    public SharedPreferences prefs;
    /**
     * Last state read by apply or written by saveState.
     */
    public SessionState state;

    public SessionHost(int accountId) {
        this.accountId = accountId;
    }

    public final void prepare(long chatId) {
        // Chat 42 of account 1 maps to the file walletsession1_42, so each chat has its own file.
        prefs = ApplicationLoader.applicationContext.getSharedPreferences("walletsession" + accountId + "_" + chatId, Context.MODE_PRIVATE);
    }

    public final SessionState readState() {
        SessionState result = new SessionState();
        // Missing keys give user 0, update time 0 and an empty JSON object.
        result.userId = prefs.getLong("user", 0);
        result.updatedAt = prefs.getInt("updated", 0);
        try {
            // A parse failure is only logged. The state is still returned with its user and time,
            // plus whatever entries were added before the failure.
            JSONObject entries = new JSONObject(prefs.getString("entries", "{}"));
            for (java.util.Iterator<String> it = entries.keys(); it.hasNext(); ) {
                String name = it.next();
                ((LinkedHashMap<String, Object>) result.entries).put(name, entries.getString(name));
            }
        } catch (Exception e) {
            WalletAccount.log("session state: " + e);
        }
        return result;
    }

    /** Opens the stored keys of every other entry, so the whole session is written back together. */
    public final void openStorages(SessionState session, String skip, LinkedHashMap<String, WalletStorage> opened, ArrayList<WalletStorage> all, long chatId) {
        // Skips the named entry and any entry lacking a stored secret or a public key. Each other
        // entry becomes a storage placed both in opened, under its name, and in all.
        for (Object name : ((LinkedHashMap<?, ?>) session.entries).keySet()) {
            String secret = prefs.getString("key_" + name, null);
            Object publicKey = ((LinkedHashMap<?, ?>) session.entries).get(name);
            if (name.equals(skip) || secret == null || publicKey == null) {
                continue;
            }
            // Malformed base64 makes Base64.decode throw IllegalArgumentException out of this
            // method.
            WalletStorage storage = new WalletStorage(Base64.decode(secret, Base64.NO_WRAP), Base64.decode(publicKey.toString(), Base64.NO_WRAP));
            opened.put(name.toString(), storage);
            all.add(storage);
        }
    }

    public final Object createEntry(SessionState session, String name, WalletStorage storage, ArrayList<WalletStorage> all, long chatId) {
        // Only the public key, base64 without wraps, becomes the entry value; the other arguments
        // are not read.
        return Base64.encodeToString(storage.publicKey, Base64.NO_WRAP);
    }

    public final void writeStorages(SessionState session, LinkedHashMap<String, WalletStorage> storages) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, WalletStorage> entry : storages.entrySet()) {
            editor.putString("key_" + entry.getKey(), Base64.encodeToString(entry.getValue().secret, Base64.NO_WRAP));
        }
        // commit writes synchronously, so the secrets are on disk when this returns.
        editor.commit();
    }

    public final void saveState(SessionState session) {
        // The map is copied into JSON, so later changes to session.entries are not saved until the
        // next call.
        JSONObject entries = new JSONObject((Map) session.entries);
        prefs.edit().putLong("user", session.userId).putInt("updated", session.updatedAt).putString("entries", entries.toString()).commit();
        // The saved object becomes the cached state only after the commit.
        state = session;
    }

    public final void cleanup(ArrayList<WalletStorage> storages) {
        for (WalletStorage storage : storages) {
            // Each storage is closed and then the list is emptied, so a second cleanup on the same
            // list closes nothing again.
            storage.close();
        }
        storages.clear();
    }

    /** Reloads the saved session for the screens that show it. */
    public final void apply() {
        if (prefs != null) {
            // With prefs null nothing is read and the previous state stays.
            synchronized (lock) {
                state = readState();
            }
        }
    }
}
