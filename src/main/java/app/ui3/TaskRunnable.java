/*
 * Runs one of many small UI and background actions picked by an integer `kind`, casting the stored
 * `target` and `payload` to the types that branch expects. The same class is posted to threads and
 * handlers wherever a tiny closure is needed: one branch (17) even schedules another instance (18)
 * on the UI thread. Branches cover list and search results, error display, audio and camera
 * teardown, thread setup, futures, saved ringtone syncing, join-request previews and gift actions.
 * A `target` or `payload` of the wrong type for its `kind` fails with a `ClassCastException` when
 * the task runs, not when it is built.
 */
package app.ui3;

import app.dispatch.ConnectionRetrier;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.ValueCallback;
import app.camera.CameraController;
import app.camera.CameraFacing;
import app.camera.CameraSwitcher;
import app.camera.CameraWorker;
import app.chats.ChatCallback;
import app.concurrent.CallableFuture;
import app.concurrent.PriorityRunner;
import app.documents.DocumentPreview;
import app.futures.SettableFuture;
import app.gifts.ui.CollectionMenu;
import app.gifts.ui.GiftActionSheet;
import app.gifts.ui.GiftActionView;
import app.gifts.ui.SavedGiftSheet;
import app.invites.ImporterPreviewDialog;
import app.invites.JoinRequestsDelegate;
import app.media.MediaEvent;
import app.misc.AnimatorListenerTask;
import app.player.PlaybackController;
import audio.recorder.AudioRecordingSession;
import app.ringtones.RingtoneStore;
import app.ringtones.RingtoneUploader;
import app.ringtones.SavedTone;
import app.views.LogLinesView;
import app.profile.AdapterWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ValueReceiver;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.CameraFlipAnimatorListener;
import org.telegram.ui.Cells.JoinRequestCell;
import org.telegram.ui.Components.br0;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.RoundVideoRecorder;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.GiftCollectionsMenu;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.MapResultRunnable;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.Wallet.WalletResultCallback;
import org.telegram.ui.CameraFrameView;
import org.telegram.ui.ChatFragment;

import ru.koddela.telegram.demo.R;

import app.gifts.ui.CopyLinkHelper;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in `run`; any value without its own case falls through to the `default`
     * branch, which treats `target` as a `DocumentPreview`.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: ((ItemsReceiver)target).setItems((ArrayList)payload); return;
            case 1: ((ErrorReceiver)target).onError((TLRPC.TL_error)payload); return;
            case 2: ((org.telegram.ui.Components.voip.ParticipantsLoadedListener)target).a((ArrayList)payload); return;
            case 3: {
                AccountMessageHub hub = (AccountMessageHub)target;
                ValueReceiver r = (ValueReceiver)payload;
                HashMap map = hub.h0();
                // The receiver is called on the UI thread only when the map has entries; an empty
                // map sends nothing.
                if (!map.isEmpty()) { AndroidUtilities.runOnUIThread(new MapResultRunnable(r, map, 1)); }
                return;
            }
            case 4: {
                ChatFragment fragment = (ChatFragment)target;
                TL_stars.TL_starsGiveawayOption option = (TL_stars.TL_starsGiveawayOption)payload;
                Bulletin bulletin = AlertHelper.of(fragment)
                        .createSimpleBulletin(R.raw.stars_send, LocaleController.getString(2131745025, null),
                        AndroidUtilities.replaceTags(LocaleController.formatPlural(',', "StarsGiveawaySentPopupInfo", (int) option.stars)));
                // Overrides the bulletin's duration to 5000 ms before it is shown.
                bulletin.duration = 5000;
                bulletin.show(true);
                return;
            }
            case 5: {
                GiveawayHost host = (GiveawayHost)target;
                TL_stories.PrepaidGiveaway giveaway = (TL_stories.PrepaidGiveaway)payload;
                // Posted on the currently selected account's notification center, not on an
                // account stored in the host.
                NotificationCenter.getInstance(UserConfigStore.selectedAccount).postNotificationName(191, host.notificationOwner, Boolean.TRUE, giveaway);
                return;
            }
            case 6: {
                EnvelopeBundle b = (EnvelopeBundle)target;
                TLObject r = (TLObject)payload;
                // The result list is cleared and the selection reset before the type check, so a
                // response that is not `TL_contacts_found` leaves an empty list.
                ArrayList<TLObject> resultArray = b.results;
                resultArray.clear();
                b.selectedPosition = -1;
                if (r instanceof TLRPC.TL_contacts_found) {
                    TLRPC.TL_contacts_found res = (TLRPC.TL_contacts_found)r;
                    AccountManager accountInstance = AccountManager.getInstance(b.currentAccount);
                    accountInstance.putUsers(res.users, false);
                    accountInstance.putChats(res.chats, false);
                    // Ids are deduplicated across both loops, so `my_results` wins the order:
                    // `my_results` [A] and `results` [A, B] give [A, B]. Peers that the account
                    // cannot resolve to a user or chat are skipped.
                    HashSet<Long> set = new HashSet<>();
                    for (TLRPC.Peer peer : res.my_results) {
                        long id = DialogObject.getPeerId(peer);
                        if (set.contains(id)) { continue; }
                        TLObject object = accountInstance.getUserOrChat(id);
                        if (object == null) { continue; }
                        resultArray.add(object); set.add(id);
                    }
                    for (TLRPC.Peer peer : res.results) {
                        long id = DialogObject.getPeerId(peer);
                        if (set.contains(id)) { continue; }
                        TLObject object = accountInstance.getUserOrChat(id);
                        if (object == null) { continue; }
                        resultArray.add(object); set.add(id);
                    }
                }
                // Runs for every response type, so the view also refreshes after an empty or
                // failed search.
                b.updateItems(true, true);
                return;
            }
            case 7: { LogLinesView h = (LogLinesView)target; h.lines.add((String) payload); h.invalidate(); return; }
            // A plain `Throwable` such as an `Error` is wrapped in a `RuntimeException` so that
            // `fail` always receives an `Exception`.
            case 8: {
                ((AudioRecordingSession)target).fail(payload instanceof Exception ? (Exception)payload
                    : new RuntimeException((Throwable)payload));
                return;
            }
            case 9: {
                AudioRecordingSession session = (AudioRecordingSession)target;
                File keepFile = (File)payload;
                // The lock on `createdFiles` keeps other threads from adding files while the list
                // is walked and cleared.
                synchronized (session.createdFiles) {
                    for (int i = 0; i < session.createdFiles.size(); i += 1) {
                        final File file = (File)session.createdFiles.get(i);
                        // Every file except `keepFile` is deleted; a null `keepFile` deletes them
                        // all.
                        if (keepFile == null || !keepFile.equals(file)) {
                            if (file.exists() && !file.delete()) {
                                session.logger.logDebug("temporary file deletion failed: " + file.getName());
                            }
                        }
                    }
                    // The list is cleared even if some deletions failed, so failed files are only
                    // logged and never retried.
                    session.createdFiles.clear();
                }
                return;
            }
            case 10: {
                PriorityRunner w = (PriorityRunner)target;
                Runnable r = (Runnable)payload;
                // Priority and StrictMode policy are set on whichever thread runs this task and
                // stay in effect after `r` returns.
                android.os.Process.setThreadPriority(w.priority);
                android.os.StrictMode.ThreadPolicy p = w.threadPolicy;
                if (p != null) { android.os.StrictMode.setThreadPolicy(p); }
                r.run();
                return;
            }
            case 11: {
                Callable<Object> callable = (Callable<Object>)target;
                SettableFuture f = (CallableFuture)((AdapterWrapper)payload).target;
                // Only `Exception` is routed into the future; an `Error` thrown by the callable
                // propagates and leaves the future unset.
                try { f.set(callable.call()); } catch (Exception e) { f.setException(e); }
                return;
            }
            case 12: { ((CameraController)target).switchTo((CameraFacing)payload); return; }
            case 13: {
                CameraController controller = (CameraController)target;
                HandlerThread thread = (HandlerThread)payload;
                controller.stopCapture();
                if (controller.session != null) {
                    long timestamp = controller.session.nextTimestamp();
                    // `Long.MAX_VALUE` means no next timestamp, so the worker's delay is left
                    // alone in that case.
                    if (controller.worker != null && timestamp != Long.MAX_VALUE) {
                        // Carry the session's timestamp over to the worker before closing
                        controller.worker.delay = Math.max(0L, timestamp) * 1000L;
                        if (controller.worker.handler != null) controller.worker.handler.removeCallbacks(controller.worker.delayedTask);
                    }
                }
                // The camera is closed before the session, and the session field is nulled so a
                // later release skips it.
                controller.closeCamera();
                if (controller.session != null) { controller.session.close(); controller.session = null; }
                // While camera opens are still pending, quitting the thread is deferred by storing
                // it in `threadToQuit`; otherwise the thread quits at once after its queued work.
                if (controller.pendingOpens > 0) {
                    controller.logger.info("release waits for camera open results: pending=" + controller.pendingOpens);
                    controller.threadToQuit = thread;
                } else { thread.quitSafely(); }
                return;
            }
            case 14: {
                CameraWorker worker = (CameraWorker)target;
                java.util.concurrent.CountDownLatch latch = (java.util.concurrent.CountDownLatch)payload;
                // The latch is counted down in `finally`, so a thread waiting for startup wakes on
                // success or failure; only a `RuntimeException` is stored in `startError` and
                // triggers `release`.
                try { worker.openCamera(); worker.started = true; }
                catch (RuntimeException e) { worker.startError = e; worker.release(); }
                finally { latch.countDown(); }
                return;
            }
            case 15: {
                br0 c = (br0)target;
                CameraFacing t = (CameraFacing)payload;
                CameraSwitcher host = (CameraSwitcher)c.b;
                // The switch counter and flag are raised before the animation is built, so the
                // host counts the switch as started even if later steps throw.
                host.switchCount++; host.switching = true;
                host.logger.info("camera switch started: target=" + t);
                RoundVideoRecorder sheet = (RoundVideoRecorder)host.viewHolder.view;
                android.view.View v = sheet.x;
                sheet.E0++;
                // Listeners are removed before `cancel` so the old animator's cancel and end
                // callbacks do not run against the new switch.
                if (sheet.n0 != null) {
                    sheet.n0.removeAllListeners();
                    sheet.n0.cancel();
                    sheet.n0 = null;
                }
                sheet.z0 = true;
                sheet.A0 = false;
                sheet.B0 = false;
                sheet.C0 = false;
                sheet.D0 = android.os.SystemClock.elapsedRealtime();
                CameraFrameView n = sheet.N;
                sheet.A(false);
                android.graphics.Bitmap img = sheet.F0;
                // If a cached bitmap exists, it is shown on `N` at full alpha, cancelling any
                // running fade.
                if (img != null) {
                    n.setImageBitmap(img);
                    sheet.y0 = true;
                    n.animate().cancel();
                    n.setAlpha(1.0f);
                }
                v.animate().cancel();
                // Rotation is reset and the camera distance is set to eight times the view's
                // measured height, so a 400px view gets 3200.
                v.setRotationY(0f); v.setCameraDistance(v.getMeasuredHeight() * 8.f);
                // `E0` was just incremented, and this new value is handed to both listeners of the
                // new 580 ms animator.
                final int mid = sheet.E0;
                sheet.n0 = android.animation.ValueAnimator.ofFloat(0f, 1f);
                sheet.n0.setDuration(580L);
                sheet.n0.setInterpolator(BezierInterpolator.h);
                sheet.n0.addUpdateListener(new CameraFlipAnimatorListener(sheet, mid, 4));
                sheet.n0.addListener(new AnimatorListenerTask(sheet, mid, 10));
                sheet.n0.start();
                FileLog.debug("RoundVideo camera flip started: facing=" + t
                    + ", minimumDurationMs=" + 580);
                sheet.D();
                host.onSwitchStarted();
                return;
            }
            case 16: {
                RingtoneStore ct = (RingtoneStore)target;
                TLObject resObj = (TLObject)payload;
                // A null response does nothing at all, not even `onTonesUpdated`.
                if (resObj != null) {
                    // A not-modified reply only reloads the stored list, then still calls
                    // `onTonesUpdated`.
                    if (resObj instanceof TL_account.TL_savedRingtonesNotModified) { ct.loadSaved(true); }
                    else if (resObj instanceof TL_account.TL_savedRingtones) {
                        TL_account.TL_savedRingtones res = (TL_account.TL_savedRingtones)resObj;
                        ArrayList<TLRPC.Document> documents = res.ringtones;
                        ArrayList<SavedTone> config = ct.tones;
                        // The stored list is loaded first when not yet loaded, so local paths of
                        // already downloaded tones are known before the list is replaced.
                        if (!ct.loaded) { ct.loadSaved(false); ct.loaded = true; }

                        HashMap<Long, String> pathMap = new HashMap<>();
                        for (SavedTone m : config) {
                            if (m.localPath != null && m.document != null) { pathMap.put(m.document.id, m.localPath); }
                        }
                        // The preferences are cleared before rewriting, so indexed keys from a
                        // longer old list do not remain, e.g. 5 old tones and 3 new ones leave no
                        // `tone_document3` or `tone_document4`.
                        config.clear();
                        SharedPreferences preferences = ct.getPreferences();
                        preferences.edit().clear().apply();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("count", documents.size());

                        // Each document is serialized and stored as hex under its index, and a
                        // local path is kept only if the same document id had one. New tones get
                        // ids from `nextId`, so ids are not reused across reloads.
                        for (int i = 0; i < documents.size(); i += 1) {
                            TLRPC.Document document = documents.get(i);
                            String path = pathMap.get(document.id);
                            SerializedData data = new SerializedData(document.getObjectSize());
                            document.serializeToStream(data);
                            editor.putString("tone_document" + i, Utilities.bytesToHex(data.toByteArray()));
                            if (path != null) { editor.putString("tone_local_path" + i, path); }
                            SavedTone tone = new SavedTone(); tone.document = document; tone.localPath = path; tone.id = ct.nextId++;
                            config.add(tone);
                        }
                        editor.apply();
                        NotificationCenter.getInstance(ct.account).postNotificationName(307);
                        // Hash and reload time go into both the store's fields and the preferences.
                        ct.getPreferences().edit().putLong("hash", ct.savedHash = res.hash).putLong("lastReload", ct.lastReload = System.currentTimeMillis()).apply();
                    }
                    // Runs after both the not-modified and the full-list branches.
                    ct.onTonesUpdated();
                }
                return;
            }
            case 17: {
                RingtoneStore ct = (RingtoneStore)target;
                ArrayList<SavedTone> config = (ArrayList<SavedTone>)payload;
                for (int i = 0; i < config.size(); i += 1) {
                    SavedTone m = config.get(i);
                    if (m == null) { continue; }
                    // Tones with a local file that still exists are skipped; others are checked
                    // against the file loader's path for their document.
                    if (!TextUtils.isEmpty(m.localPath) && new File(m.localPath).exists()) { continue; }
                    if (m.document != null) {
                        FileLoader.getInstance(ct.account);
                        File file = FileLoader.I(m.document);
                        // A download for each missing file is posted to the UI thread as a
                        // separate `kind` 18 task.
                        if (file == null || !file.exists()) {
                            AndroidUtilities.runOnUIThread(new TaskRunnable(18, ct, m.document));
                        }
                    }
                }
                return;
            }
            case 18: {
                RingtoneStore ct = (RingtoneStore)target;
                TLRPC.Document document = (TLRPC.Document)payload;
                FileLoader.getInstance(ct.account).W(document, document, 0, 0);
                return;
            }
            case 19: {
                RingtoneUploader d = (RingtoneUploader)target;
                TLRPC.TL_error error = (TLRPC.TL_error)payload;
                final int account = d.account;
                // Each known error text gets its own title and message, which include the account
                // limit; any other text gets the generic invalid-format message.
                if (error.text.equals("RINGTONE_DURATION_TOO_LONG")) {
                    NotificationCenter.getGlobalInstance().postNotificationName(292, (Object)4, LocaleController.formatString("TooLongError", null, 2131743974),
                        LocaleController.formatString("ErrorRingtoneDurationTooLong", null, 2131751104, AccountManager.getInstance(account).v4));
                } else if (error.text.equals("RINGTONE_SIZE_TOO_BIG")) {
                    // The size limit is divided by 1024 before formatting, so 307200 is shown as
                    // 300.
                    NotificationCenter.getGlobalInstance().postNotificationName(292, (Object)4, LocaleController.formatString("TooLargeError", null, 2131743975),
                        LocaleController.formatString("ErrorRingtoneSizeTooBig", null, 2131751102, AccountManager.getInstance(account).w4/1024));
                } else {
                    NotificationCenter.getGlobalInstance().postNotificationName(292, (Object)4, LocaleController.formatString("InvalidFormatError", null, 2131749181),
                        LocaleController.getString(2131751103, null));
                }
                return;
            }
            case 20: { ((ChatCallback)target).onChat((TLRPC.Chat)payload); return; }
            case 21: {
                JoinRequestsDelegate l = (JoinRequestsDelegate)target;
                JoinRequestCell cell = (JoinRequestCell)payload;
                final int account = l.account;
                BaseFragment fragment = l.fragment;
                TLRPC.TL_chatInviteImporter importer = l.importer = cell.getImporter();
                android.util.LongSparseArray<TLRPC.User> users = l.users;
                TLRPC.User user = users.get(importer.user_id);
                // Nothing happens if the importer's user is not in `users`.
                if (user != null) {
                    fragment.getMessagesController().putUser(user, false, false);
                    android.graphics.Point size = AndroidUtilities.displaySize;
                    // Width greater than height counts as landscape; in landscape, or when the
                    // user has no photo, the full profile opens instead of the preview.
                    boolean isTab = size.x > size.y;
                    if (user.photo == null || isTab) {
                        l.profileOpened = true;
                        fragment.dismissCurrentDialog();
                        Bundle bundle = new Bundle();
                        ProfileActivity activity = new ProfileActivity(bundle, null);
                        bundle.putLong("user_id", user.id);
                        bundle.putBoolean("removeFragmentOnChatOpen", false);
                        fragment.presentFragment(activity);
                    } else if (l.previewDialog == null) {
                        RecyclerListView parentView = (RecyclerListView)cell.getParent();
                        ImporterPreviewDialog sheet = new ImporterPreviewDialog(l, fragment.getParentActivity(), parentView, fragment.getResourceProvider(), l.previewMode);
                        l.previewDialog = sheet; sheet.importer = l.importer;
                        sheet.avatarView = cell.getAvatarImageView();
                        TLRPC.User profileUser = AccountManager.getInstance(account).getUser(sheet.importer.user_id);
                        ImageLocation imgLoc = ImageLocation.getForUserOrChat(profileUser, ImageLocation.TYPE_BIG);
                        ImageLocation bigImgLoc = ImageLocation.getForUserOrChat(profileUser, ImageLocation.TYPE_SMALL);
                        // The full user is requested only when it is not already cached.
                        if (AccountManager.getInstance(account).getUserFull(sheet.importer.user_id) == null) { AccountManager.getInstance(account).loadFullUser(profileUser, false, 0); }
                        sheet.galleryView.setParentAvatarImage(sheet.avatarView);
                        sheet.galleryView.setUserId(sheet.importer.user_id, true);
                        sheet.galleryView.setImages(null, imgLoc, bigImgLoc, true);
                        TLRPC.User requestedUser = users.get(sheet.importer.user_id);
                        sheet.nameView.setText(UserObject.getUserName(requestedUser));
                        sheet.bioView.setText(sheet.importer.about);
                        // The bio line is hidden when the importer left no text.
                        sheet.bioView.setVisibility(TextUtils.isEmpty(sheet.importer.about) ? View.GONE : View.VISIBLE);
                        sheet.contentLayout.requestLayout();
                        sheet.setOnDismissListener(new ConnectionRetrier(l, 13));
                        sheet.show();
                    }
                }
                return;
            }
            case 22: { ((ValueCallback)target).accept(payload); return; }
            case 23: { ((PlaybackController)target).onMediaEvent((MediaEvent)payload); return; }
            // The payload listener receives the `GiftActionView` as the clicked view.
            case 24: { GiftActionView c = (GiftActionView)target; ((android.view.View.OnClickListener)payload).onClick(c); return; }
            case 25: { ((GiftActionSheet)target).getBulletins().showError((TLRPC.TL_error)payload, false); return; }
            // The status view is hidden only when the gift is not marked unsaved.
            case 26: { SavedGiftSheet sheet = (SavedGiftSheet)target; TL_stars.SavedStarGift gift = (TL_stars.SavedStarGift)payload; if (!gift.unsaved) { sheet.statusView.setVisibility(View.GONE); } return; }
            case 27: {
                CollectionMenu l = (GiftCollectionsMenu)target;
                TL_stars.TL_starGiftCollection collection = (TL_stars.TL_starGiftCollection)payload;
                // The editor starts from the collection's current title; the callback is given the
                // menu and the collection.
                l.editTitle(collection.title, new WalletResultCallback(11, l, collection));
                return;
            }
            case 28: {
                CopyLinkHelper c = (CopyLinkHelper)target;
                final String url = (String)payload;
                // The URL is copied before the bulletin is shown on the parent's container.
                AndroidUtilities.addToClipboard(url);
                AlertHelper.of(c.parent.container).createCopyLinkBulletin(false).show();
                return;
            }
            // A null document skips the refresh.
            default: {
                DocumentPreview c = (DocumentPreview)target;
                TLRPC.Document payloadDocument = (TLRPC.Document)payload;
                if (payloadDocument != null) {
                    c.refresh();
                }
                return;
            }
        }
    }
}
