/*
 * Keeps a list of users found by username as the user types, and opens the send form for the one
 * picked. Each edit bumps searchId and either empties the list at once or hands the text to
 * processSearch, which posts a DeferredRunnable after 300 ms. SearchHelper sends
 * contacts.resolveUsername and stores every user it gets in a static map that all instances share.
 * findUser reads that map for a username taken from a wallet URI. The observer listens for
 * walletStateChanged from onFragmentCreate until onFragmentDestroy.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;

import stickers.StickerEntry;
import stickers.StickerSearchListener;

/** Choosing whom to send to: a username is looked up as it is typed; a found user opens the send form. */
public final class UserSearchController extends BaseWalletFragment {
    private static final HashMap<String, TLRPC.User> resolved = new HashMap<>();
    public final ArrayList<TLRPC.User> users = new ArrayList<>();
    public final SearchHelper searchHelper = new SearchHelper();
    public final WalletUpdateObserver observer = new WalletUpdateObserver(this);
    public DeferredRunnable pendingSearchRunnable;
    public EditText searchField;
    /**
     * Bumped on every text change, so the id handed to processSearch is always the newest.
     */
    public int searchId;
    /**
     * Set when a lookup is sent and cleared on the UI thread when its answer arrives, whether or
     * not a user was found.
     */
    public boolean busy;
    public boolean canFinish;
    public boolean isPaused;

    /**
     * Returns null when the text gives no username, or when no earlier search has resolved that
     * name in this process.
     */
    public static TLRPC.User findUser(String text) {
        String username = WalletHomeFragment.parseUsernameFromUri(WalletHomeFragment.parseWalletUri(text));
        return username == null ? null : resolved.get(username.toLowerCase(Locale.ROOT));
    }

    /**
     * Rejects null, bot and deleted accounts.
     */
    public static boolean isEligibleUser(TLRPC.User user) {
        return user != null && !user.bot && !user.deleted;
    }

    /** A new query waits 300 ms, so typing does not send a lookup per letter. */
    public static void processSearch(UserSearchController owner, String text, int searchId) {
        // Cancelling the previous runnable means a burst of typing searches only the last text:
        // typing "abcd" quickly schedules one search for "abcd", not four.
        if (owner.pendingSearchRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(owner.pendingSearchRunnable);
        }
        owner.pendingSearchRunnable = new DeferredRunnable(owner, text, searchId, 1);
        AndroidUtilities.runOnUIThread(owner.pendingSearchRunnable, 300);
    }

    /** Looks a username up on the server; the user found goes to the listener as one entry. */
    public final class SearchHelper {
        public void query(String text, boolean users, boolean chats, boolean bots, boolean self, boolean channels, int folder, boolean global, int type, int searchId, int offset, StickerSearchListener listener) {
            // Only one leading "@" is removed: "@abcd" becomes "abcd".
            String username = text.startsWith("@") ? text.substring(1) : text;
            // Names shorter than 4 characters get an empty list at once and send no request. For
            // example, "@abc" becomes "abc", which has length 3.
            if (username.length() < 4) {
                listener.onResults(null, new ArrayList());
                return;
            }
            busy = true;
            TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
            req.username = username;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, new RequestDelegate() {
                @Override
                public void run(TLObject response, TLRPC.TL_error error) {
                    // The answer arrives off the UI thread, so busy and the listener are touched
                    // only after the post to the UI thread.
                    AndroidUtilities.runOnUIThread(() -> {
                        busy = false;
                        ArrayList items = new ArrayList();
                        // An error or any other response type gives the listener an empty list.
                        if (response instanceof TLRPC.TL_contacts_resolvedPeer) {
                            for (TLRPC.User user : ((TLRPC.TL_contacts_resolvedPeer) response).users) {
                                // Every user in the answer is put under the same key, so the last
                                // one is the one cached. Each user also becomes its own entry.
                                resolved.put(username.toLowerCase(Locale.ROOT), user);
                                items.add(new StickerEntry(user));
                            }
                        }
                        listener.onResults(null, items);
                    });
                }
            });
        }
    }

    @Override
    public CharSequence getTitle() {
        return LocaleController.getString(2131743137, null);
    }

    @Override
    public View createView(Context context) {
        searchField = new EditText(context);
        searchField.setHint(LocaleController.getString(2131742959, null));
        searchField.setSingleLine(true);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and clears the list.
                String text = s.toString().trim();
                searchId++;
                if (text.isEmpty()) {
                    users.clear();
                    listView.adapter.update(true);
                } else {
                    processSearch(UserSearchController.this, text, searchId);
                }
            }
        });
        return super.createView(context);
    }

    @Override
    public void fillItems(ArrayList<ListItem> items, ListLayoutManager adapter) {
        // The search field is always the first row. After it comes one peer row per found user, in
        // list order.
        items.add(ListItem.asView(searchField));
        for (TLRPC.User user : users) {
            items.add(ListItem.asPeer(user));
        }
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        // Rows whose object is not a User do nothing on click.
        if (item.object instanceof TLRPC.User) {
            // The picked recipient's form takes the search's place, so a sent transfer returns home.
            presentFragment(new CollapsingHeaderFragment((TLRPC.User) item.object), true);
        }
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        // Long presses are never consumed.
        return false;
    }

    @Override
    public boolean onFragmentCreate() {
        // Paired with the removal in onFragmentDestroy, so the observer is registered only while
        // the fragment exists.
        getNotificationCenter().addObserver(observer, NotificationCenter.walletStateChanged);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(observer, NotificationCenter.walletStateChanged);
        super.onFragmentDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after the base class has paused, and cleared again in onResume.
        isPaused = true;
    }
}
