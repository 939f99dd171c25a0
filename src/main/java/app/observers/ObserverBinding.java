/*
 * Adds a delegate to NotificationCenter ids one by one while remembering them, so removeAll drops
 * exactly those registrations.
 */
package app.observers;

import java.util.ArrayList;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;

/** Observer registrations of one delegate, removed together. */
public final class ObserverBinding {
    public final NotificationCenter center;
    public final NotificationDelegate delegate;
    public final ArrayList<Integer> ids = new ArrayList<>();

    public ObserverBinding(NotificationCenter center, NotificationDelegate delegate) {
        this.center = center;
        this.delegate = delegate;
    }

    public void add(int id) {
        center.addObserver(delegate, id);
        // Adding the same id twice records it twice, and removeAll then removes it twice.
        ids.add(id);
    }

    public void removeAll() {
        for (int id : ids) {
            center.removeObserver(delegate, id);
        }
        // Clearing the list lets the binding be reused for a fresh set of ids.
        ids.clear();
    }
}
