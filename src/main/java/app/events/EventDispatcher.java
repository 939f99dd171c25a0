/*
 * Queues events and runs them in FIFO order on one owner thread, and it can also batch
 * per-listener flags for delivery through an Invoker on a Handler. queueEvent wraps a snapshot of
 * the current listener holders into a QueuedEvent on pendingQueue. flush moves that work onto
 * runQueue and drains it. When an Invoker is set, flush also posts message 1, which
 * HandlerCallback turns into one onEvent call per pending holder. release stops new registrations,
 * delivers any still-pending flags at once, and empties the listener set. When checkThread is
 * true, the owner-thread check runs in flush, queueEvent and release, but not in addListener.
 */
package app.events;

import app.dispatch.QueuedEvent;
import app.telemetry.Preconditions;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {

    public final boolean checkThread;
    public final Invoker listener;
    /**
     * Guards only the released flag, so addListener, which may run off the owner thread, cannot
     * add a holder after release has started.
     */
    public final Object lock;
    public final CopyOnWriteArraySet<ListenerHolder> listeners;
    /**
     * Null unless a looper, a handler factory and an Invoker were all supplied.
     */
    public final HandlerHolder handler;
    public final Thread thread;

    public boolean released;

    /**
     * Work currently being run; it is non-empty while a flush is draining it, and that is how a
     * nested flush recognises it is nested.
     */
    public final ArrayDeque<Runnable> runQueue;
    /**
     * Work queued since the last flush; it is touched only on the owner thread.
     */
    public final ArrayDeque<Runnable> pendingQueue;

    public EventDispatcher(Thread thread) {
        // No looper, factory or Invoker here, so handler is null and flush never posts a delivery
        // message.
        this(new CopyOnWriteArraySet<ListenerHolder>(), null, thread, null, null, true);
    }

    public EventDispatcher(CopyOnWriteArraySet<ListenerHolder> listeners, Looper looper, Thread thread, HandlerFactory handlerFactory, Invoker listener, boolean checkThread) {
        this.thread = thread;
        this.listeners = listeners;
        this.listener = listener;
        this.lock = new Object();
        this.runQueue = new ArrayDeque<>();
        this.pendingQueue = new ArrayDeque<>();
        if (looper == null || handlerFactory == null || listener == null) {
            this.handler = null;
        } else {
            this.handler = handlerFactory.createHandler(looper, new HandlerCallback(this, 0));
        }
        this.checkThread = checkThread;
    }

    /**
     * Rejects a null key by throwing before the lock is taken. A key that equals one already
     * registered is ignored, because holders compare by key. After release, the call does nothing.
     */
    public final void addListener(Object key) {
        key.getClass();
        synchronized (lock) {
            if (!released) {
                listeners.add(new ListenerHolder(key));
            }
        }
    }

    public final void flush() {
        boolean z;
        if (checkThread) {
            Preconditions.check(Thread.currentThread() == thread);
        }
        ArrayDeque<Runnable> pendingQueue = this.pendingQueue;
        if (!pendingQueue.isEmpty()) {
            if (this.listener != null) {
                HandlerHolder handlerHolder = this.handler;
                handlerHolder.getClass();
                Handler handler = handlerHolder.handler;
                // The check keeps at most one delivery message queued. Sending it to the front
                // makes it run before messages that were already waiting.
                if (!handler.hasMessages(1)) {
                    PendingMessage pendingMessage = handlerHolder.obtainMessage(1);
                    Message message = pendingMessage.message;
                    message.getClass();
                    handler.sendMessageAtFrontOfQueue(message);
                    pendingMessage.recycle();
                }
            }
            ArrayDeque<Runnable> arrayDeque = this.runQueue;
            // z is true only when nothing is being drained, which means this call is the outermost
            // flush.
            if (arrayDeque.isEmpty()) {
                z = true;
            } else {
                z = false;
            }
            arrayDeque.addAll(pendingQueue);
            pendingQueue.clear();
            // Only the outermost call drains the queue, so nested flushes keep the order.
            if (z) {
                while (!arrayDeque.isEmpty()) {
                    // The head is removed only after it has run. While it runs, runQueue stays
                    // non-empty, so a flush called from inside it just appends. Example: A queues
                    // B and flushes; the nested call appends B after A and returns; the outer loop
                    // then removes A and runs B.
                    arrayDeque.peekFirst().run();
                    arrayDeque.removeFirst();
                }
            }
        }
    }

    public final void queueEvent(int eventFlag, ListenerEvent event) {
        if (checkThread) {
            Preconditions.check(Thread.currentThread() == this.thread);
        }
        // The copy fixes the audience when the event is queued, so listeners added before the
        // flush don't receive it.
        CopyOnWriteArraySet<ListenerHolder> snapshot = new CopyOnWriteArraySet<>(this.listeners);
        QueuedEvent queuedEvent = new QueuedEvent(snapshot, eventFlag, event, 10);
        this.pendingQueue.add(queuedEvent);
    }

    public final void release() {
        if (checkThread) {
            Preconditions.check(Thread.currentThread() == this.thread);
        }
        synchronized (this.lock) {
            this.released = true;
        }
        // Each holder is marked released so HandlerCallback skips it if a delivery message is
        // still queued. A holder that has pending flags gets them delivered synchronously here
        // instead.
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder next = it.next();
            Invoker invoker = this.listener;
            next.released = true;
            if (invoker != null && next.pending) {
                next.pending = false;
                invoker.onEvent(next.key, next.builder.build());
            }
        }
        // Nothing can be re-added after this point, because released was already set under the
        // lock.
        this.listeners.clear();
    }

    /**
     * Queues and drains in one step; if this runs inside another flush, the event only joins the
     * running queue.
     */
    public final void queueEventAndFlush(int i, ListenerEvent event) {
        queueEvent(i, event);
        flush();
    }
}
