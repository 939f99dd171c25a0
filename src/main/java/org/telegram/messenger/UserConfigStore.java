package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

import java.util.HashMap;

/** The signed-in user of each account, kept in the account's preferences. */
public class UserConfigStore {
    public static int selectedAccount;
    private static final HashMap<Integer, UserConfigStore> instances = new HashMap<>();

    public final int currentAccount;
    private TLRPC.User currentUser;
    private boolean loaded;
    /** Told once the config has been saved. */
    public Runnable listener;

    private UserConfigStore(int account) {
        currentAccount = account;
    }

    public static synchronized UserConfigStore getInstance(int account) {
        return instances.computeIfAbsent(account, UserConfigStore::new);
    }

    private SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("userconfig" + (currentAccount == 0 ? "" : currentAccount), Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        String s = prefs().getString("user", null);
        if (s != null) {
            SerializedData data = new SerializedData(Base64.decode(s, Base64.DEFAULT));
            currentUser = TLRPC.User.TLdeserialize(data, data.readInt32(false), false);
        }
    }

    public synchronized void saveConfig(boolean withFile) {
        load();
        SharedPreferences.Editor e = prefs().edit();
        if (currentUser != null) {
            SerializedData data = new SerializedData(currentUser.getObjectSize());
            currentUser.serializeToStream(data);
            e.putString("user", Base64.encodeToString(data.toByteArray(), Base64.DEFAULT));
        } else {
            e.remove("user");
        }
        e.apply();
        if (listener != null) {
            listener.run();
        }
    }

    public synchronized TLRPC.User getCurrentUser() {
        load();
        return currentUser;
    }

    public synchronized void setCurrentUser(TLRPC.User user) {
        loaded = true;
        currentUser = user;
        AccountManager.getInstance(currentAccount).putUser(user, false);
    }

    public long getClientUserId() {
        TLRPC.User u = getCurrentUser();
        return u != null ? u.id : 0;
    }

    public boolean isActivated() {
        return getCurrentUser() != null;
    }

    public boolean isPremium() {
        TLRPC.User u = getCurrentUser();
        return u != null && u.premium;
    }
}
