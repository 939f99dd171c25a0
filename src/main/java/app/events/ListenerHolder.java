/*
 * Holds per-listener state for the dispatcher: a key, a builder collecting flags, and pending and
 * released markers. Equality and hashing use only the key, so a set keeps one holder per key, and
 * the key must not be null.
 */
package app.events;

import flags.EventFlagsBuilder;

public final class ListenerHolder {

    public final Object key;
    public EventFlagsBuilder builder;
    public boolean pending;
    public boolean released;

    public ListenerHolder(Object key) {
        this.key = key;
        builder = new EventFlagsBuilder();
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires the exact same class, so a subclass instance never equals a holder.
        return this == obj || (obj != null && ListenerHolder.class == obj.getClass() && key.equals(((ListenerHolder) obj).key));
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
