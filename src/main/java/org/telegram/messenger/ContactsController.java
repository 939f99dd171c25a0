/*
 * Keeps one instance per account, made on first request through r, holding that account's privacy
 * rules, global privacy settings and contact fields. Privacy data comes from the server on demand:
 * v and B send requests and store the replies on the UI thread, then post a notification so
 * observers can read the filled fields.
 */
package org.telegram.messenger;

import android.text.TextUtils;
import android.util.SparseArray;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;

import java.util.ArrayList;
import java.util.HashMap;

/** The account's privacy settings and names. */
public class ContactsController {
    /**
     * Keyed by account number and only touched inside the synchronized r.
     */
    private static final HashMap<Integer, ContactsController> instances = new HashMap<>();

    public final int currentAccount;
    /** The global privacy settings, once loaded. */
    public TLRPC.GlobalPrivacySettings i0;
    /**
     * Privacy rule lists by privacy kind; a kind stays absent until its reply arrives.
     */
    private final SparseArray<ArrayList<TLRPC.PrivacyRule>> privacyRules = new SparseArray<>();
    private boolean loadingGlobal;
    /** The address book by phone, and the account's contacts. */
    public final HashMap<String, BookContact> contactsByPhone = new HashMap<>();
    public final ArrayList<TLRPC.TL_contact> contactList = new ArrayList<>();
    public int syncTimestamp;
    public boolean contactsLoaded, loadingContacts, syncing, bookLoaded, loadingBook;
    public String lastHash = "";

    private ContactsController(int account) {
        currentAccount = account;
    }

    /**
     * Synchronized so two threads asking for the same account at once share one instance.
     */
    public static synchronized ContactsController r(int account) {
        return instances.computeIfAbsent(account, ContactsController::new);
    }

    public AccountManager getMessagesController() {
        return AccountManager.getInstance(currentAccount);
    }

    public AccountMessageHub getMessagesStorage() {
        return AccountMessageHub.getInstance(currentAccount);
    }

    /** "first last", either part may be missing. */
    public static String m(int unused, String first, String last) {
        // Null parts become empty and both are trimmed: (" Ann ", null) gives "Ann", ("Ann",
        // "Lee") gives "Ann Lee", and two blank parts give "".
        first = first == null ? "" : first.trim();
        last = last == null ? "" : last.trim();
        return TextUtils.isEmpty(first) ? last : TextUtils.isEmpty(last) ? first : first + " " + last;
    }

    /** The rules of the privacy kind, or null until the server has sent them (they are requested then; observers get privacyRulesUpdated when they arrive). */
    public ArrayList<TLRPC.PrivacyRule> v(int type) {
        ArrayList<TLRPC.PrivacyRule> rules = privacyRules.get(type);
        // A missing list means the kind was never answered; an error or any other reply stores
        // nothing, so a later call asks again.
        if (rules == null) {
            TL_account.getPrivacy req = new TL_account.getPrivacy();
            req.key = type;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                if (response instanceof TL_account.privacyRules) {
                    AndroidUtilities.runOnUIThread(() -> {
                        // Stored on the UI thread, then the kind is posted so observers know which
                        // list changed.
                        privacyRules.put(type, ((TL_account.privacyRules) response).rules);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.privacyRulesUpdated, type);
                    });
                }
            });
        }
        return rules;
    }

    /** Loads the global privacy settings; observers get j0 when they arrive. */
    public void B() {
        // Only one load at a time; a call while one is pending does nothing.
        if (loadingGlobal) {
            return;
        }
        loadingGlobal = true;
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TL_account.getGlobalPrivacySettings(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // Cleared whatever the reply, so a failed load can be tried again.
            loadingGlobal = false;
            if (response instanceof TLRPC.GlobalPrivacySettings) {
                i0 = (TLRPC.GlobalPrivacySettings) response;
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.j0);
            }
        }));
    }
}
