/*
 * Hands each request of an account to MessengerServer on one shared daemon thread and returns the
 * answer to the request's delegate on that thread. sendRequest numbers the request and marks it
 * pending, and the network task drops the answer if the id is no longer pending, which is how
 * cancelRequest takes effect. While the manager is paused, send tasks are kept in a list instead
 * of being queued, and b replays them on resume. The typed variants wrap the delegate so a
 * ResponseCallback runs on a given executor, and one of them first passes an Updates answer to the
 * account.
 */
package org.telegram.tgnet;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.server.MessengerServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The account's link to the messenger server: each request goes to the server and its answer
 * (or a TL_error) comes back to the request's delegate on the network thread. */
public class ConnectionsManager {
    public static final int ConnectionStateConnected = 3;
    /**
     * One manager per account number, created on the first getInstance call for that number.
     */
    private static final HashMap<Integer, ConnectionsManager> instances = new HashMap<>();
    /**
     * One thread for all accounts, so server calls run one at a time in queue order. It is a
     * daemon, so it does not keep the process alive.
     */
    private static final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "network");
        t.setDaemon(true);
        return t;
    });

    public final int currentAccount;
    private int lastRequestId;
    /**
     * Ids that were sent and are not yet answered or cancelled; guarded by this manager's lock.
     */
    private final HashSet<Integer> pending = new HashSet<>();
    private final HashMap<Integer, ArrayList<Integer>> requestsByGuid = new HashMap<>();
    /**
     * Send tasks made while paused, in call order.
     */
    private final ArrayList<Runnable> heldWhilePaused = new ArrayList<>();
    private boolean paused;
    private int timeDifference;

    private ConnectionsManager(int account) {
        currentAccount = account;
    }

    public static synchronized ConnectionsManager getInstance(int account) {
        return instances.computeIfAbsent(account, ConnectionsManager::new);
    }

    public int getCurrentTime() {
        // Whole seconds of device time plus the stored offset, for example 5500 ms with offset 0
        // gives 5.
        return (int) (System.currentTimeMillis() / 1000) + timeDifference;
    }

    public int getConnectionState() {
        // Always reports the connected state.
        return ConnectionStateConnected;
    }

    public int sendRequest(TLObject request, RequestDelegate delegate) {
        return sendRequest(request, delegate, 0);
    }

    /** With the quick-ack and write callbacks, the datacenter and connection type, which the in-process server does not use. */
    public int sendRequest(TLObject request, RequestDelegate delegate, Object quickAckDelegate, Object writeToSocketDelegate,
                           int flags, int datacenterId, int connectionType, boolean immediate) {
        // Only flags is passed on; the other arguments are dropped.
        return sendRequest(request, delegate, flags);
    }

    public int sendRequest(TLObject request, RequestDelegate delegate, int flags) {
        int id;
        synchronized (this) {
            // Ids start at 1 and rise by one for each request on this manager.
            id = ++lastRequestId;
            pending.add(id);
        }
        // The task only queues work on the network thread, so running it here or later from b
        // never blocks the caller.
        Runnable send = () -> network.execute(() -> {
            TLObject answer = MessengerServer.handle(currentAccount, request);
            synchronized (this) {
                // A cancelled id is no longer in pending, so the answer is dropped and the
                // delegate never runs, although the server call itself was still made.
                if (!pending.remove(id)) {
                    return;
                }
            }
            if (delegate != null) {
                // A TL_error answer becomes the error argument with a null response; any other
                // answer, null included, is passed as the response with a null error.
                if (answer instanceof TLRPC.TL_error) {
                    delegate.run(null, (TLRPC.TL_error) answer);
                } else {
                    delegate.run(answer, null);
                }
            }
        });
        // Checked under the same lock that b uses, so the task is either held for replay or sent
        // now, never both.
        synchronized (this) {
            if (paused) {
                heldWhilePaused.add(send);
                return id;
            }
        }
        send.run();
        return id;
    }

    /** As sendRequest; the callback gets (response, error) on the executor. */
    public int sendRequestTyped(TLObject request, Executor executor, ResponseCallback callback, int flags) {
        return sendRequestTyped(request, executor, callback, flags, 0);
    }

    public int sendRequestTyped(TLObject request, Executor executor, ResponseCallback callback, int flags, int connectionType) {
        return sendRequest(request, (response, error) -> {
            Runnable r = () -> onRequestComplete(callback, response, error);
            // With no executor, the callback runs on the network thread.
            if (executor != null) {
                executor.execute(r);
            } else {
                r.run();
            }
        }, flags);
    }

    public int sendRequestTyped(TLObject request, Executor executor, ResponseCallback callback) {
        return sendRequestTyped(request, executor, callback, 0, 0);
    }

    /** As sendRequestTyped; an Updates answer is applied to the account first. */
    public int sendRequestTypedAndProcessUpdates(TLObject request, Executor executor, ResponseCallback callback) {
        // Uses flags 0.
        return sendRequest(request, (response, error) -> {
            // processUpdates runs on the network thread before the callback is handed to the
            // executor.
            if (response instanceof TLRPC.Updates) {
                AccountManager.getInstance(currentAccount).processUpdates((TLRPC.Updates) response, false);
            }
            Runnable r = () -> onRequestComplete(callback, response, error);
            if (executor != null) {
                executor.execute(r);
            } else {
                r.run();
            }
        });
    }

    public static void onRequestComplete(ResponseCallback callback, TLObject response, TLRPC.TL_error error) {
        if (callback != null) {
            callback.onResult(response, error);
        }
    }

    public static void onUpdates(ResponseCallback callback, TLRPC.Updates updates, TLRPC.TL_error error) {
        onRequestComplete(callback, updates, error);
    }

    /**
     * Only removes the id from pending; notifyServer has no effect here, and an unknown id is
     * ignored.
     */
    public synchronized void cancelRequest(int requestId, boolean notifyServer) {
        pending.remove(requestId);
    }

    public synchronized void bindRequestToGuid(int requestId, int guid) {
        // Keeps a list per guid, so an id bound twice is recorded twice.
        requestsByGuid.computeIfAbsent(guid, g -> new ArrayList<>()).add(requestId);
    }

    /** Pauses the connection: requests wait until it is resumed. */
    public static void b(ConnectionsManager manager, boolean pause) {
        ArrayList<Runnable> held;
        // The flag and the held list change together under the lock, so a concurrent sendRequest
        // either sees paused and is held or sees resumed and sends at once.
        synchronized (manager) {
            manager.paused = pause;
            if (pause) {
                return;
            }
            held = new ArrayList<>(manager.heldWhilePaused);
            manager.heldWhilePaused.clear();
        }
        // Replayed outside the lock in their original order. A request sent from another thread at
        // this moment may reach the network queue before them.
        for (Runnable r : held) {
            r.run();
        }
    }
}
