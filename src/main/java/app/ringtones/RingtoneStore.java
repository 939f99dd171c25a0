package app.ringtones;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.ui3.TaskRunnable;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The account's saved notification sounds. The list is kept in the preferences
 * "ringtones_pref_<account>" ("count", "tone_document<i>", "tone_local_path<i>", "hash",
 * "lastReload") and reloaded from the server at most once a day (TaskRunnable 16 takes the
 * answer); tones without a local file are downloaded (TaskRunnable 17 and 18).
 */
public final class RingtoneStore {
    private static final RingtoneStore[] instances = new RingtoneStore[16];
    public long savedHash;
    public long lastReload;

    public final int account;
    public final ArrayList<SavedTone> tones = new ArrayList<>();
    public boolean loaded;
    public int nextId;

    public RingtoneStore(int account) {
        this.account = account;
    }

    public SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("ringtones_pref_" + account, Context.MODE_PRIVATE);
    }

    /** Reads the stored list (once); notify also tells the screens and checks the files. */
    public void loadSaved(boolean notify) {
        if (!loaded) {
            SharedPreferences preferences = getPreferences();
            savedHash = preferences.getLong("hash", 0);
            lastReload = preferences.getLong("lastReload", 0);
            tones.clear();
            int count = preferences.getInt("count", 0);
            for (int i = 0; i < count; i++) {
                String hex = preferences.getString("tone_document" + i, null);
                if (hex == null) continue;
                try {
                    SerializedData data = new SerializedData(Utilities.hexToBytes(hex));
                    TLRPC.Document document = TLObject.TLdeserialize(TLRPC.Document.class, data, data.readInt32(false), false);
                    if (document == null) continue;
                    SavedTone tone = new SavedTone();
                    tone.id = nextId++;
                    tone.document = document;
                    tone.localPath = preferences.getString("tone_local_path" + i, null);
                    tones.add(tone);
                } catch (Exception ignore) {
                    // a damaged entry is skipped
                }
            }
            loaded = true;
        }
        if (notify) {
            NotificationCenter.getInstance(account).postNotificationName(307);
            onTonesUpdated();
        }
    }

    /** Checks on a background queue that every tone has a file, downloading the missing ones. */
    public void onTonesUpdated() {
        ArrayList<SavedTone> copy = new ArrayList<>(tones);
        Utilities.globalQueue.postRunnable(new TaskRunnable(17, this, copy));
    }
}
