package app.ui3;

import java.util.ArrayList;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The recipients found for a query: results holds the users and chats of a contacts search
 * (TaskRunnable 6 fills it), selectedPosition the picked one (-1 none). listener is told when the
 * list changed.
 */
public class EnvelopeBundle {
    public interface Listener {
        void onItemsUpdated(EnvelopeBundle bundle, boolean animated);
    }

    public final int currentAccount;
    public final ArrayList<TLObject> results = new ArrayList<>();
    public int selectedPosition = -1;
    public String query;
    public int requestId;
    public Listener listener;

    public EnvelopeBundle(int currentAccount, Listener listener) {
        this.currentAccount = currentAccount;
        this.listener = listener;
    }

    /** Looks up peers matching the query; an empty query clears the list. */
    public void search(String query) {
        this.query = query;
        ConnectionsManager connections = ConnectionsManager.getInstance(currentAccount);
        if (requestId != 0) {
            connections.cancelRequest(requestId, true);
            requestId = 0;
        }
        if (query == null || query.trim().isEmpty()) {
            results.clear();
            selectedPosition = -1;
            updateItems(true, true);
            return;
        }
        TLRPC.TL_contacts_search request = new TLRPC.TL_contacts_search();
        request.q = query.trim();
        request.limit = 50;
        requestId = connections.sendRequest(request, (response, error) -> {
            requestId = 0;
            org.telegram.messenger.AndroidUtilities.runOnUIThread(new TaskRunnable(6, this, response));
        });
    }

    public TLObject getSelected() {
        return selectedPosition >= 0 && selectedPosition < results.size() ? results.get(selectedPosition) : null;
    }

    public void select(int position) {
        selectedPosition = position;
        updateItems(true, false);
    }

    /** The list or the selection changed; notify: the list itself changed (not only the selection). */
    public void updateItems(boolean animated, boolean notify) {
        if (listener != null) {
            listener.onItemsUpdated(this, animated);
        }
    }
}
