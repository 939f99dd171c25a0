/*
 * Keeps one time zone list per account. load first fills it from a hex-encoded serialized copy in
 * the account's preferences, then requests the current list from the server. The reply, the
 * preferences and this object are handed to ResultTask on the UI thread.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

import app.stickers.ResultTask;

/**
 * Time zones of the server, kept per account: load reads the saved list first and asks the
 * server once; ResultTask 11 stores the reply.
 */
public final class TimezoneListFragment {
    private static final SparseArray<TimezoneListFragment> instances = new SparseArray<>();
    public final int currentAccount;
    public final ArrayList timezones = new ArrayList();
    public boolean loading;
    public boolean loaded;

    private TimezoneListFragment(int account) {
        this.currentAccount = account;
    }

    public static synchronized TimezoneListFragment of(int account) {
        TimezoneListFragment list = instances.get(account);
        if (list == null) {
            list = new TimezoneListFragment(account);
            instances.put(account, list);
        }
        return list;
    }

    public void load() {
        // Repeated calls return early while a request is pending or once loaded is set.
        if (loading || loaded) {
            return;
        }
        SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("timezones_" + currentAccount, 0);
        String saved = preferences.getString("timezones", null);
        // The saved copy is only read into an empty list, so calling load again with entries
        // already present does not append them twice.
        if (saved != null && timezones.isEmpty()) {
            SerializedData data = new SerializedData(Utilities.hexToBytes(saved));
            // The first int read is the constructor id, which selects the TL type. A result of any
            // other type adds nothing.
            TLRPC.help_TimezonesList list = TLRPC.help_TimezonesList.TLdeserialize(data, data.readInt32(false), false);
            if (list instanceof TLRPC.TL_help_timezonesList) {
                timezones.addAll(((TLRPC.TL_help_timezonesList) list).timezones);
            }
        }
        // The server is asked even when the saved copy has already filled the list.
        loading = true;
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TLRPC.TL_help_getTimezonesList(), (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(new ResultTask(11, this, preferences, response)));
    }
}
