package app.ui3;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;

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
    public Listener listener;

    public EnvelopeBundle(int currentAccount, Listener listener) {
        this.currentAccount = currentAccount;
        this.listener = listener;
    }

    public TLObject getSelected() {
        return selectedPosition >= 0 && selectedPosition < results.size() ? results.get(selectedPosition) : null;
    }

    /** The list or the selection changed; notify: the list itself changed (not only the selection). */
    public void updateItems(boolean animated, boolean notify) {
        if (listener != null) {
            listener.onItemsUpdated(this, animated);
        }
    }
}
