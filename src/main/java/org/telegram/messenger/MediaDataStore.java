package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.HashMap;

/** Media the screens keep with the object they belong to (e.g. a wallpaper's document). */
public class MediaDataStore {
    private static final HashMap<Integer, MediaDataStore> instances = new HashMap<>();
    public final int currentAccount;
    private final HashMap<Long, Object> owners = new HashMap<>();

    private MediaDataStore(int account) {
        currentAccount = account;
    }

    public static synchronized MediaDataStore getInstance(int account) {
        return instances.computeIfAbsent(account, MediaDataStore::new);
    }

    /** Starts loading the document (when it is not on the device) and gives the name of its file. */
    public static String load(Object parent, TLRPC.Document document) {
        File file = FileLoader.I(document);
        if (file != null && !file.exists()) {
            FileLoader.getInstance(UserConfigStore.selectedAccount).W(document, parent, 1, 1);
        }
        return file != null ? file.getName() : null;
    }

    /** Keeps the document with its owner. */
    public void save(TLRPC.Document document, Object owner, int type, int cacheType) {
        owners.put(document.id, owner);
    }
}
