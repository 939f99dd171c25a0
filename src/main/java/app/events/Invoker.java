/*
 * Receives a listener key together with the flags batched for it.
 */
package app.events;

import flags.EventFlags;

public interface Invoker {
    void onEvent(Object obj, EventFlags event);
}
