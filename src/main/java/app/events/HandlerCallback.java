/*
 * Handles Handler messages in one of two ways, chosen by kind. Kind 0 treats the target as an
 * EventDispatcher and hands each holder's accumulated flags to its Invoker. It ignores msg.what.
 * Any other kind treats the target as a MessageDispatcher and maps message codes 1 to 4 to its
 * four callbacks.
 */
package app.events;

import android.os.Handler;
import android.os.Message;

import flags.EventFlags;
import flags.EventFlagsBuilder;

public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (kind) {
            case 0:
                EventDispatcher dispatcher = (EventDispatcher) target;
                Invoker listener = dispatcher.listener;
                listener.getClass();
                // Deliver collected flags; stop early if another iteration message is already queued.
                for (ListenerHolder listenerHolder : dispatcher.listeners) {
                    // Released holders and holders with nothing collected are skipped, so an idle
                    // listener gets no onEvent call.
                    if (!listenerHolder.released && listenerHolder.pending) {
                        EventFlags event = listenerHolder.builder.build();
                        // The builder is reset before the listener runs, so any flags it sets
                        // during onEvent go into the next batch instead of being lost.
                        listenerHolder.builder = new EventFlagsBuilder();
                        listenerHolder.pending = false;
                        listener.onEvent(listenerHolder.key, event);
                    }
                    HandlerHolder handlerHolder = dispatcher.handler;
                    handlerHolder.getClass();
                    // A new message 1 can appear while onEvent runs, for example from a flush. The
                    // holders left over are then handled when that message runs.
                    if (handlerHolder.handler.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            default:
                MessageDispatcher dispatcher2 = (MessageDispatcher) target;
                dispatcher2.getClass();
                int i = msg.what;
                if (i == 1) {
                    dispatcher2.firstCallback.invoke();
                    return true;
                } else if (i == 2) {
                    dispatcher2.secondCallback.invoke();
                    return true;
                } else if (i == 3) {
                    dispatcher2.thirdCallback.invoke();
                    return true;
                } else if (i == 4) {
                    dispatcher2.fourthCallback.invoke();
                    return true;
                } else {
                    // Returning false for unknown codes lets the Handler fall back to its own
                    // handleMessage.
                    return false;
                }
        }
    }
}
