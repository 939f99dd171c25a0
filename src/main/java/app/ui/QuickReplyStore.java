/*
 * Keeps one list of quick replies per account, read from a per-account preferences file when
 * getInstance first creates the store. Callers change the replies list and then call save, which
 * writes the whole list back as one JSON array under the replies key. findReply looks up an entry
 * by id.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

/** The quick replies of an account, saved as JSON in the account's preferences. */
public final class QuickReplyStore {
    private static final SparseArray<QuickReplyStore> instances = new SparseArray<>();
    public final int account;
    public final ArrayList<QuickReply> replies = new ArrayList<>();
    public final SharedPreferences preferences;

    private QuickReplyStore(int account) {
        this.account = account;
        preferences = ApplicationLoader.applicationContext.getSharedPreferences("quick_replies_" + account, 0);
        try {
            // A missing key parses as an empty array, so a new account starts with no replies.
            JSONArray saved = new JSONArray(preferences.getString("replies", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                // order falls back to the item's position in the array, so a third item saved
                // without order gets 2.
                replies.add(new QuickReply(item.getInt("id"), item.getString("name"), item.optInt("order", i)));
            }
        } catch (Exception e) {
            // One bad item stops the read, and the replies parsed before it stay in the list.
            FileLog.error(e);
        }
    }

    public static synchronized QuickReplyStore getInstance(int account) {
        QuickReplyStore store = instances.get(account);
        if (store == null) {
            store = new QuickReplyStore(account);
            instances.put(account, store);
        }
        return store;
    }

    public QuickReply findReply(int id) {
        // This is a linear scan: with duplicate ids the first match wins, and null means no reply
        // has that id.
        for (QuickReply reply : replies) {
            if (reply.id == id) {
                return reply;
            }
        }
        return null;
    }

    // Drops the shortcut name from the typed-shortcut suggestions.
    public void forgetShortcut(String name) {
        // The key is removed from the same preferences file that holds the replies.
        preferences.edit().remove("shortcut_" + name).apply();
    }

    public void save() {
        JSONArray array = new JSONArray();
        try {
            for (QuickReply reply : replies) {
                array.put(new JSONObject().put("id", reply.id).put("name", reply.name).put("order", reply.order));
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
        preferences.edit().putString("replies", array.toString()).apply();
    }
}
