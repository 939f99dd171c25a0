/*
 * Keeps one list of connected business bots per account, shared through getInstance and refilled
 * from the server by reload. The reply is handled on the UI thread, where the list is cleared and
 * rebuilt in one step, so code on that thread never sees it half filled.
 */
package app.ui;

import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

/** The business bots connected to an account, loaded from the server. */
public final class ConnectedBotsController {
    private static final SparseArray<ConnectedBotsController> instances = new SparseArray<>();
    public final int account;
    public final ArrayList<TL_account.TL_connectedBot> bots = new ArrayList<>();
    public boolean loading;

    private ConnectedBotsController(int account) {
        this.account = account;
    }

    /**
     * Synchronized so that two threads asking for the same account get the same controller.
     */
    public static synchronized ConnectedBotsController getInstance(int account) {
        ConnectedBotsController controller = instances.get(account);
        if (controller == null) {
            controller = new ConnectedBotsController(account);
            instances.put(account, controller);
        }
        return controller;
    }

    public void reload() {
        // A second call while a request is in flight does nothing, and the pending reply refreshes
        // the list.
        if (loading) {
            return;
        }
        loading = true;
        ConnectionsManager.getInstance(account).sendRequest(new TL_account.getConnectedBots(), (response, error) ->
                AndroidUtilities.runOnUIThread(() -> {
                    loading = false;
                    // On an error or a reply of another type, the previous list is kept as it was.
                    if (response instanceof TL_account.connectedBots) {
                        bots.clear();
                        for (Object bot : ((TL_account.connectedBots) response).connected_bots) {
                            if (bot instanceof TL_account.TL_connectedBot) {
                                bots.add((TL_account.TL_connectedBot) bot);
                            } else if (bot instanceof TL_account.connectedBot) {
                                // Entries of the plain connectedBot type are copied into a new
                                // TL_connectedBot that carries only bot_id.
                                TL_account.TL_connectedBot entry = new TL_account.TL_connectedBot();
                                entry.bot_id = ((TL_account.connectedBot) bot).bot_id;
                                bots.add(entry);
                            }
                        }
                    }
                }));
    }
}
