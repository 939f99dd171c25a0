/*
 * Routes notifications, identified by int ids, to the observers registered for each id, with one
 * centre per account number and -1 for the global one. postNotificationName moves itself to the
 * main thread, then either queues the post while an open hold does not allow its id, or redraws
 * the registered emoji views and calls each observer. q opens a hold and j closes one. When the
 * last hold closes, queued posts are replayed in their order, then the tasks queued by d run. The
 * observer lists, holds and queues have no locking of their own.
 */
package org.telegram.messenger;

import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/** Observers per account (and one global centre); posts reach them on the main thread. */
public class NotificationCenter {
    /**
     * Each ++lastId in static initialisation takes the next number in declaration order, so
     * chatInfoDidLoad is 401, D0 402, D1 403 and so on; moving a declaration changes the ids after
     * it.
     */
    private static int lastId = 400;
    /**
     * Fixed at 2, below the counted range that starts at 401, so it cannot clash with them.
     */
    public static final int updateInterfaces = 2;
    /**
     * S takes the same value as chatInfoDidLoad, so posting either reaches the same observers.
     */
    public static final int chatInfoDidLoad = ++lastId, S = chatInfoDidLoad;
    public static final int D0 = ++lastId, D1 = ++lastId, j0 = ++lastId, w0 = ++lastId, A0 = ++lastId,
            p5 = ++lastId, z1 = ++lastId, T1 = ++lastId, U1 = ++lastId, V1 = ++lastId, Z1 = ++lastId, a2 = ++lastId,
            b2 = ++lastId, actionModeToggled = ++lastId, chatInfoClosed = ++lastId,
            didUpdateColors = ++lastId, pageListUpdated = ++lastId, passwordChanged = ++lastId, recordFailed = ++lastId,
            recordLevelChanged = ++lastId, recordPreviewReady = ++lastId, recordResumed = ++lastId,
            recordSaved = ++lastId, recordStarted = ++lastId, recordStopped = ++lastId,
            walletBalanceChanged = ++lastId, walletBalanceUpdated = ++lastId, walletHistoryLoaded = ++lastId,
            walletHistoryUpdated = ++lastId, walletPendingChanged = ++lastId, walletStateChanged = ++lastId,
            walletTransactionsChanged = ++lastId, emojiLoaded = ++lastId, chatDidCreated = ++lastId, historyCleared = ++lastId, playlistLoadMore = ++lastId, didUpdateConnectionState = ++lastId, controllerUpdated = ++lastId, contactsDidLoad = ++lastId, messageSendError = ++lastId, messagePlayingPlayStateChanged = ++lastId, chatDidFailCreate = ++lastId, fileLoaded = ++lastId, fileLoadFailed = ++lastId, notificationsSettingsUpdated = ++lastId;
    public static final int privacyRulesUpdated = ++lastId;

    /**
     * Keyed by account number; getGlobalInstance uses -1.
     */
    private static final HashMap<Integer, NotificationCenter> instances = new HashMap<>();
    /**
     * Weak references let views be collected; cleared entries are dropped during an emojiLoaded
     * post.
     */
    private static final ArrayList<WeakReference<View>> emojiViews = new ArrayList<>();

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationDelegate>> observers = new SparseArray<>();
    /**
     * Maps a hold handle to the ids still allowed through; a null array lets nothing through.
     */
    private final HashMap<Integer, int[]> animations = new HashMap<>();
    /**
     * Each entry is {id, args}, replayed in insertion order by j.
     */
    private final ArrayList<Object[]> delayedPosts = new ArrayList<>();
    private final ArrayList<Runnable> idleTasks = new ArrayList<>();
    private int lastAnimationIndex;

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    /**
     * Synchronized so that two first calls for the same account share one instance.
     */
    public static synchronized NotificationCenter getInstance(int account) {
        return instances.computeIfAbsent(account, NotificationCenter::new);
    }

    public static NotificationCenter getGlobalInstance() {
        return getInstance(-1);
    }

    /** The view is redrawn whenever emoji images finish loading. */
    public static void listenEmojiLoading(View view) {
        synchronized (emojiViews) {
            emojiViews.add(new WeakReference<>(view));
        }
    }

    public void addObserver(NotificationDelegate observer, int id) {
        ArrayList<NotificationDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        // A repeated add is ignored, so an observer is called once per post.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationDelegate observer, int id) {
        ArrayList<NotificationDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        // Off the main thread the same id and args are re-posted through the UI thread and handled
        // there later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidUtilities.runOnUIThread(() -> postNotificationName(id, args));
            return;
        }
        // A post is queued if any open hold lacks its id; with holds allowing {5} and {5, 6}, id 5
        // passes, while id 6 is queued because the first hold lacks it.
        for (int[] allowed : animations.values()) {
            if (allowed == null || !contains(allowed, id)) {
                delayedPosts.add(new Object[]{id, args});
                return;
            }
        }
        if (id == emojiLoaded) {
            synchronized (emojiViews) {
                // Walking backwards lets cleared references be removed without skipping the next
                // entry.
                for (int i = emojiViews.size() - 1; i >= 0; i--) {
                    View v = emojiViews.get(i).get();
                    if (v == null) {
                        emojiViews.remove(i);
                    } else {
                        v.invalidate();
                    }
                }
            }
        }
        ArrayList<NotificationDelegate> list = observers.get(id);
        if (list != null) {
            // Iterates a copy, so an observer may add or remove observers while it is being
            // called.
            for (NotificationDelegate d : new ArrayList<>(list)) {
                d.didReceivedNotification(id, currentAccount, args);
            }
        }
    }

    private static boolean contains(int[] a, int id) {
        for (int x : a) {
            if (x == id) {
                return true;
            }
        }
        return false;
    }

    /** Holds back the posts not in allowed while an animation runs; returns its handle for j. */
    public int q(int[] allowed, int oldHandle, boolean unused) {
        // A negative oldHandle replaces nothing; handles count up from 1.
        if (oldHandle >= 0) {
            animations.remove(oldHandle);
        }
        animations.put(++lastAnimationIndex, allowed);
        return lastAnimationIndex;
    }

    /** Ends the animation of the handle; held posts and idle tasks run once none is left. */
    public void j(int handle) {
        // An unknown handle does nothing, and while other holds stay open everything remains
        // queued.
        if (animations.remove(handle) == null || !animations.isEmpty()) {
            return;
        }
        // Copying and clearing first means a replayed post that is held again goes into the fresh
        // queue instead of the list being walked.
        ArrayList<Object[]> posts = new ArrayList<>(delayedPosts);
        delayedPosts.clear();
        for (Object[] p : posts) {
            postNotificationName((Integer) p[0], (Object[]) p[1]);
        }
        ArrayList<Runnable> tasks = new ArrayList<>(idleTasks);
        idleTasks.clear();
        for (Runnable r : tasks) {
            r.run();
        }
    }

    /** Runs the task now, or once no animation holds the posts. */
    public void d(Runnable task) {
        // With no hold open the task runs at once on the caller's thread.
        if (animations.isEmpty()) {
            task.run();
        } else {
            idleTasks.add(task);
        }
    }
}
