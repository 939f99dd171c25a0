/*
 * A single Runnable that does one of many unrelated jobs, chosen by the kind fixed at
 * construction. run switches on kind and either acts inline or calls a private helper. The helpers
 * load or save the web history file, close widget views, free frame bitmaps, or show an alert,
 * bulletin or sheet over the last fragment. Some work is handed on to other threads. Kind 3 posts
 * kind 5 to the global queue. Loading posts its result to the UI thread through WalletTaskRunner.
 * Freeing frames posts the bitmaps to a RecycleTask on the global queue.
 */
package org.telegram.ui.Wallet;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.LongSparseArray;

import common.FrameBuffer;
import common.HistoryStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import frames.Frame;
import frames.FrameCache;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DirectoryProvider;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.FileLoadOperation;
import org.telegram.messenger.StateSync;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.SerializedData;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.SheetParams;
import org.telegram.ui.ActionHost;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.ContainerFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.utils.twidget.WidgetCache;
import org.telegram.utils.twidget.WidgetView;
import org.telegram.utils.twidget.WidgetMessageMedia;
import org.telegram.utils.twidget.WidgetSession;

import ru.koddela.telegram.demo.R;

import org.telegram.ui.DialogsActivity;

public final class WalletBackgroundTask implements Runnable {
    /**
     * Picks the branch in run; any value without its own case falls to the default notification.
     */
    public final int kind;

    public WalletBackgroundTask(int kind) {
        this.kind = kind;
    }

    private void noop() {}

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> notifyListeners();
            case 1 -> {
                boolean ready = WalletInitializer.ready;
            }
            case 2 -> closePhotoViewer();
            // Moves the history save onto the global queue instead of running it on this thread.
            case 3 -> Utilities.globalQueue.postRunnable(new WalletBackgroundTask(5));
            case 4 -> loadHistory();
            case 5 -> saveHistory();
            case 6 -> {
            }
            case 7 -> refreshWidgets();
            case 8 -> WidgetCache.flushPendingSaves();
            case 9 -> releaseRenderCache();
            case 10 -> {
                // Quits the looper of whichever thread runs this task; myLooper is null on a
                // thread without one, so nothing happens there.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
            case 11 -> {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
            // Posts notification 215 to the NotificationCenter of the currently selected account.
            case 12 -> NotificationCenter.getInstance(UserConfigStore.selectedAccount).postNotificationName(215);
            case 13 -> {
                float[] vertices = geometry.ShapeData.vertices;
            }
            case 14 -> {
                int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;
            }
            case 15 -> panels.PanelController.open(0, null);
            case 16 -> showGiftPreviewPremium();
            case 17 -> AlertHelper.global().createErrorAlert(LocaleController.getString(2131745861, null), LocaleController.getString(2131751105, null)).show();
            case 18 -> releaseFrames();
            case 19 -> showDeletedAlert();
            case 20 -> runSync();
            case 21 -> openMainScreen();
            case 22 -> {
                screens.GridCell[][] rows = screens.GridCell.rows;
            }
            // Posts notification 99 with argument 512 to the global NotificationCenter.
            default -> NotificationCenter.getGlobalInstance().postNotificationName(99, 512);
        }
    }

    /**
     * Runs each listener that is still reachable and removes references whose target was
     * collected. The CopyOnWriteArrayList iterator walks a snapshot, so queue.remove during the
     * loop neither skips entries nor throws.
     */
    private void notifyListeners() {
        CopyOnWriteArrayList<WeakReference<Runnable>> queue = FileLoadOperation.listeners;
        Iterator<WeakReference<Runnable>> iterator = queue.iterator();
        while (iterator.hasNext()) {
            WeakReference<Runnable> ref = iterator.next();
            Runnable task = ref.get();
            if (task == null) {
                queue.remove(ref);
                continue;
            }
            task.run();
        }
    }

    /**
     * Reads an int64 count and then that many entries from webhistory.dat into a list and an id
     * index. When two entries share an id, the index keeps the later one, while the list keeps
     * both.
     */
    private void loadHistory() {
        SerializedData stream;
        ArrayList<org.telegram.ui.web.HistoryEntry> bookmarkList = new ArrayList<>();
        LongSparseArray<org.telegram.ui.web.HistoryEntry> index = new LongSparseArray<>();
        try {
            File file = new File(DirectoryProvider.getDirectory(4), "webhistory.dat");
            if (file.exists()) {
                stream = new SerializedData(file);
                long count = stream.readInt64(true);
                for (long pos = 0; pos < count; pos++) {
                    org.telegram.ui.web.HistoryEntry entry = new org.telegram.ui.web.HistoryEntry();
                    entry.readParams(stream, true);
                    bookmarkList.add(entry);
                    index.put(entry.id, entry);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so whatever entries were read before the failure are still
            // delivered.
            FileLog.error(e);
        }
        // Always posts, even when the file is missing, in which case both collections are empty.
        AndroidUtilities.runOnUIThread(new WalletTaskRunner(26, bookmarkList, index));
    }

    /**
     * Serializes the history twice. The first pass into stream1 serves only to get length(), which
     * sizes the buffer for the second pass that is written to the file. The count is read once and
     * written in both passes, so the list must stay the same throughout.
     */
    private void saveHistory() {
        File target;
        SerializedData stream;
        try {
            target = new File(DirectoryProvider.getDirectory(4), "webhistory.dat");
            if (!target.exists()) {
                target.createNewFile();
            }
            long count = HistoryStore.entries.size();
            SerializedData stream1 = new SerializedData(true);
            stream1.writeInt64(count);
            ArrayList<org.telegram.ui.web.HistoryEntry> items = HistoryStore.entries;
            for (org.telegram.ui.web.HistoryEntry item : items) {
                item.serializeToStream(stream1);
            }

            stream = new SerializedData(stream1.length());
            stream.writeInt64(count);
            items = HistoryStore.entries;
            for (org.telegram.ui.web.HistoryEntry item : items) {
                item.serializeToStream(stream);
            }
            try {
                // try-with-resources closes the file even when write throws; write errors are
                // logged here, apart from errors in building the data.
                try (FileOutputStream output = new FileOutputStream(target)) {
                    byte[] payload = stream.toByteArray();
                    output.write(payload);
                }
            } catch (Exception exc) {
                FileLog.error(exc);
            }
        } catch (Exception ex) {
            FileLog.error(ex);
        }
        return;
    }

    private void refreshWidgets() {
        // Does nothing when widgets are disabled; otherwise it clears the waiting queue first.
        if (WidgetSession.isWidgetsDisabled()) return;

        WidgetCache.waitingQueue.clear();
        for (WidgetMessageMedia widget : (Collection<WidgetMessageMedia>) WidgetCache.widgets.values()) {
            WidgetView workspace = widget.sandboxRef;
            if (workspace == null) continue;
            // Only views that have a live session are closed; widgets without a view or without a
            // session are skipped.
            if (workspace.session == null) {
                continue;
            }
            workspace.close();
        }
    }

    private void releaseRenderCache() {
        graphics.RenderCache.release();
    }

    private void openMainScreen() {
        BaseFragment activity = LaunchActivity.getLastFragment();
        // With no fragment on screen, no DialogsActivity is opened.
        if (activity == null) return;

        activity.presentFragment(new DialogsActivity(null));
    }

    private void closePhotoViewer() {
        PhotoViewer viewer = PhotoViewer.getInstance();
        viewer.close(false, false);
    }

    /**
     * Opens the premium preview for the "gifts" feature as an expanded sheet over the last
     * fragment; with no fragment nothing is shown.
     */
    private void showGiftPreviewPremium() {
        String FEATURE_GIFTS = "gifts";
        BaseFragment lastFragment = LaunchActivity.getLastFragment();
        if (lastFragment != null) {
            SheetParams params = new SheetParams();
            params.expanded = true;
            PremiumPreviewFragment fragment = new PremiumPreviewFragment(0, FEATURE_GIFTS);
            lastFragment.showAsSheet(fragment, params);
        }
    }

    private void showDeletedAlert() {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        // Uses the visible child of a ContainerFragment so that the bulletin attaches to the
        // screen the user sees.
        if (fragment instanceof ContainerFragment) {
            BaseFragment fr = ((ContainerFragment) fragment).getCurrentFragment();
            if (fr != null) {
                fragment = fr;
            }
        }
        // Falls back to the global helper when there is no fragment at all.
        Bulletin builder = fragment != null
                ? AlertHelper.of(fragment).createSimpleBulletin(R.raw.ic_delete, 36, LocaleController.getString(2131750216, null))
                : AlertHelper.global().createSimpleBulletin(R.raw.ic_delete, 36, LocaleController.getString(2131750216, null));
        // Lets a touch dismiss the bulletin.
        builder.hideOnTouch = true;
        builder.show();
    }

    private void runSync() {
        StateSync.shared.sync();
    }

    /**
     * Clears the first frameCount slots of both buffer arrays, which must hold at least that many
     * entries. Example: with frameCount 3 and bitmaps in slots 0 and 2, all three slots are nulled
     * and a list of 2 bitmaps goes to RecycleTask.
     */
    private void releaseFrames() {
        FrameBuffer buffer = FrameCache.buffer;
        if (buffer == null) return;

        ArrayList<Bitmap> result = null;
        for (int i = 0; i < FrameCache.frameCount; i++) {
            Bitmap[] bitmaps = (Bitmap[]) buffer.bitmaps;
            if (bitmaps[i] != null) {
                if (result == null) result = new ArrayList<>();
                result.add(bitmaps[i]);
            }
            bitmaps[i] = null;
            ((Frame[]) buffer.frames)[i] = null;
        }

        // No recycle task is posted when no slot held a bitmap.
        if (result != null && !result.isEmpty()) {
            Utilities.globalQueue.postRunnable(new graphics.RecycleTask(1, result));
        }
        // Dropped last, so a later call returns early at the null check.
        FrameCache.buffer = null;
    }

    /**
     * Fixes kind at 6, whose branch in run does nothing.
     */
    public WalletBackgroundTask(ActionHost host) {
        kind = 6;
    }
}
