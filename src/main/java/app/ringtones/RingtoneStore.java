package app.ringtones;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import app.ui3.TaskRunnable;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;

/**
 * The account's saved notification sounds. The list is kept in the preferences
 * "ringtones_pref_<account>" ("count", "tone_document<i>", "tone_local_path<i>", "hash",
 * "lastReload") and reloaded from the server at most once a day (TaskRunnable 16 takes the
 * answer); tones without a local file are downloaded (TaskRunnable 17 and 18).
 */
public final class RingtoneStore {
    private static final RingtoneStore[] instances = new RingtoneStore[16];
    public static long savedHash;
    public static long lastReload;

    public final int account;
    public final ArrayList<SavedTone> tones = new ArrayList<>();
    public boolean loaded;
    public int nextId;

    public RingtoneStore(int account) {
        this.account = account;
    }

    public static synchronized RingtoneStore getInstance(int account) {
        RingtoneStore store = instances[account];
        if (store == null) {
            instances[account] = store = new RingtoneStore(account);
        }
        return store;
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

    /** Asks the server for the saved sounds unless they were loaded within the last day. */
    public void loadUserRingtones(boolean force) {
        if (!loaded) {
            loadSaved(true);
        }
        if (!force && System.currentTimeMillis() - lastReload < 24L * 60 * 60 * 1000) {
            return;
        }
        TL_account.getSavedRingtones request = new TL_account.getSavedRingtones();
        request.hash = savedHash;
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) ->
                AndroidUtilities.runOnUIThread(new TaskRunnable(16, this, response)));
    }

    /** Checks on a background queue that every tone has a file, downloading the missing ones. */
    public void onTonesUpdated() {
        ArrayList<SavedTone> copy = new ArrayList<>(tones);
        Utilities.globalQueue.postRunnable(new TaskRunnable(17, this, copy));
    }

    public boolean contains(long documentId) {
        return getDocument(documentId) != null;
    }

    public TLRPC.Document getDocument(long documentId) {
        for (SavedTone tone : tones) {
            if (tone.document != null && tone.document.id == documentId) return tone.document;
        }
        return null;
    }

    /** The file of a saved sound: its local copy, else the downloaded document, else null. */
    public String getSoundPath(long documentId) {
        for (SavedTone tone : tones) {
            if (tone.document == null || tone.document.id != documentId) continue;
            if (!TextUtils.isEmpty(tone.localPath) && new File(tone.localPath).exists()) return tone.localPath;
            File file = FileLoader.I(tone.document);
            return file != null && file.exists() ? file.getAbsolutePath() : null;
        }
        return null;
    }

    /** A sound was uploaded from localPath and saved as document. */
    public void addUploaded(TLRPC.Document document, String localPath) {
        SavedTone tone = new SavedTone();
        tone.id = nextId++;
        tone.document = document;
        tone.localPath = localPath;
        tones.add(0, tone);
        NotificationCenter.getInstance(account).postNotificationName(307);
        loadUserRingtones(true);
    }

    public void remove(long documentId) {
        for (int i = tones.size() - 1; i >= 0; i--) {
            SavedTone tone = tones.get(i);
            if (tone.document != null && tone.document.id == documentId) tones.remove(i);
        }
        NotificationCenter.getInstance(account).postNotificationName(307);
    }
}
