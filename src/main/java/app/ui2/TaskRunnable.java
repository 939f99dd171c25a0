/*
 * Packs a numeric selector and three untyped values into one Runnable, so that many unrelated
 * deferred actions can be posted through a single class. run switches on kind, casts first, second
 * and third to the types that branch needs, and carries out that action, from UI cleanup and list
 * animation bookkeeping to network callbacks and an update install. Some branches chain: kind 1
 * downloads and verifies an update APK, then posts a new instance of kind 2 to the UI thread with
 * the resulting content URI. Instances keep their values in final fields, and nothing checks that
 * the values match the kind before the casts run.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import animation.AnimatedViewHolder;

import app.telemetry.we_2;

import app.cyrimex.Callback;
import app.cyrimex.SwipeDetector;

import app.community.ChatActionCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaDataStore;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.SavedMusicAdapter;
import org.telegram.messenger.video.VideoAds;
import org.telegram.messenger.video.VideoPlayerHolderBase;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBarEntry;
import org.telegram.ui.ActionBar.ActionBarItem;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.ActionBarView;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.WallpaperLoader;
import org.telegram.ui.ActionFragment;
import org.telegram.ui.Cells.CellRefreshTask;
import org.telegram.ui.Cells.TransactionCell;
import org.telegram.ui.Cells.WallpaperCell;
import org.telegram.ui.Cells.WalletCell;
import org.telegram.ui.Components.AdSlot;
import org.telegram.ui.Components.AvatarDrawListener;
import org.telegram.ui.Components.AvatarHolder;
import org.telegram.ui.Components.DrawTarget;
import org.telegram.ui.Components.MediaPlayerFragment;
import org.telegram.ui.Components.PickerView;
import org.telegram.ui.Components.SheetHelper;
import org.telegram.ui.UiRunnable;
import org.telegram.ui.Wallet.WalletHomeFragment;

import app.spans.SpanCache;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind},
 * on up to three captured values.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Chooses the switch branch in run; any value outside 0 to 28, negative ones included, falls
     * through to the default branch.
     */
    public final int kind;
    /**
     * The three value slots have no fixed meaning; each branch casts them to its own types, so a
     * value of the wrong type fails with ClassCastException only when run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the selector and values unchecked; pairing the right values with the right kind is up
     * to whoever constructs the instance.
     */
    public TaskRunnable(int kind, Object first, Object second, Object third){
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Runs exactly one branch per call and returns from it; no branch falls through into the next.
     */
    @Override
    public final void run(){
        switch(kind){
            case 0: {
                // Runs the action; on an authorization failure the stored session is dropped before reporting the error
                ContactSessionManager manager = (ContactSessionManager)first;
                ThrowingRunnable runnable = (ThrowingRunnable)second;
                Consumer<Exception> error = (Consumer<Exception>)third;
                // A closed manager ignores the task entirely, so neither the action nor the error
                // consumer runs.
                if(manager.closed)return;
                try{
                    runnable.run();
                }catch(Exception e){
                    // The original failure is kept so the consumer always receives it, even when
                    // the recovery below throws its own exception.
                    Exception exception = e;
                    // Recovery is attempted only for an active session that still holds a cookie
                    // and whose failure counts as unauthorized; every other failure goes straight
                    // to the consumer.
                    if(manager.sessionActive&&manager.apiClient.sessionCookie!=null&&ContactSessionManager.isUnauthorized(exception)){
                        PrivateServiceClient apiClient = manager.apiClient;
                        try{
                            try{
                                // When the trust check returns true the session is left intact,
                                // but the finally block still reports the original exception.
                                if(manager.checkTrustState())return;
                                apiClient.sessionCookie=null;
                                try{
                                    // A GeneralSecurityException while clearing stored session
                                    // data is swallowed; the cookie has already been dropped in
                                    // memory.
                                    manager.clearSession();
                                }catch(GeneralSecurityException unused){}
                            }catch(Exception inner){
                                Exception exception2=inner;
                                // If the recovery itself fails unauthorized, the session is
                                // dropped as above; any other recovery failure marks the manager
                                // disconnected instead.
                                if(!ContactSessionManager.isUnauthorized(exception2))manager.setConnected(false);else{
                                    apiClient.sessionCookie=null;
                                    try{
                                        manager.clearSession();
                                    }catch(GeneralSecurityException unused){}
                                }
                            }
                        }finally{
                            // Runs on every recovery path, including the early return, so the
                            // caller is told of the failure exactly once.
                            error.accept(exception);
                        }
                    }else error.accept(exception);
                }
                return;
            }
            case 1: {
                // Downloads the update APK, verifies size, hash, package, version and signatures, then offers it for install
                UpdateChecker checker = (UpdateChecker)first;
                Activity activity = (Activity)second;
                JSONObject object = (JSONObject)third;
                Uri uri;
                File file = null;
                try{
                    File cacheDir = new File(activity.getFilesDir(), "cache");
                    // The directory is created on demand; a failed mkdirs becomes an IOException
                    // and takes the cleanup path at the end of this branch.
                    if(!cacheDir.isDirectory()&&!cacheDir.mkdirs())throw new IOException("No cache directory");
                    file=new File(cacheDir,"client-update.apk");
                    // The file name comes from the update metadata, and the same metadata supplies
                    // the expected size, hash and version checked below.
                    HttpURLConnection connection=UpdateChecker.openConnection("/downloads/"+object.getString("filename"));
                    MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
                    long expectedBytes = object.getLong("bytes");
                    long bytes = 0;
                    try{
                        try(InputStream input = connection.getInputStream();
                            FileOutputStream fileOutputStream = new FileOutputStream(file)){
                            byte[] buffer = new byte[65536];
                            while (true){
                                int read = input.read(buffer);
                                if (read == -1) break;
                                bytes += read;
                                // Aborting as soon as the running total passes the expected size
                                // stops oversized downloads early: with 1000 bytes expected, reads
                                // of 600 and 500 give 1100 and throw before the second chunk is
                                // written.
                                if (bytes > expectedBytes) throw new IOException("Wrong APK size");
                                algorithm.update(buffer, 0, read);
                                // The hash is fed the same bytes that reach the file, so the
                                // digest covers exactly what was stored.
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                    }finally{
                        // The connection is released even when reading or size checking throws.
                        connection.disconnect();
                    }
                    StringBuilder hash = new StringBuilder();
                    // Each digest byte is masked to 0..255 and written as two lowercase hex
                    // digits, so byte -1 becomes ff, matching a lowercase sha256 string in the
                    // metadata.
                    for(byte b:algorithm.digest())hash.append(String.format(Locale.ROOT, "%02x", Integer.valueOf(b&0xff)));
                    // Flag 64 is PackageManager.GET_SIGNATURES, needed so both the installed
                    // package and the archive report signatures for comparison.
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 64);
                    PackageInfo packageArchiveInfo = activity.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 64);
                    // Any single mismatch rejects the file: a short download, a wrong hash, an
                    // unreadable archive, another package name, a version other than the announced
                    // one or not newer than the installed one, or differing signatures.
                    if(bytes!=expectedBytes||!hash.toString().equals(object.getString("sha256"))||packageArchiveInfo==null||!packageInfo.packageName.equals(packageArchiveInfo.packageName)||packageArchiveInfo.versionCode!=object.getInt("versionCode")||packageArchiveInfo.versionCode<=packageInfo.versionCode||packageInfo.signatures==null||!Arrays.equals(packageInfo.signatures, packageArchiveInfo.signatures))throw new IOException("Unverified APK");
                    // The file is exposed through the app FileProvider authority, since the
                    // installer activity cannot read it from the private files directory directly.
                    uri=FileProvider.getUriForFile(activity,activity.getPackageName()+".provider",file);
                    // The install prompt must start on the UI thread, so it is handed to kind 2
                    // rather than launched here.
                    AndroidUtilities.runOnUIThread(new TaskRunnable(2, checker, activity, uri));
                    return;
                }catch(Exception unused){
                }
                // On any failure the partial or rejected APK is deleted before the failure is
                // reported on the UI thread.
                if(file!=null)file.delete();
                AndroidUtilities.runOnUIThread(new DispatchRunnable(15, checker, activity));
                return;
            }
            case 2: {
                UpdateChecker checker = (UpdateChecker)first;
                Activity activity2 = (Activity)second;
                Uri uri2 = (Uri)third;
                // The downloading flag is cleared before the finishing check, so it is reset even
                // when no installer is shown.
                checker.downloading = false;
                if(activity2.isFinishing())return;
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the installer read the
                // content URI with the APK MIME type.
                activity2.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri2,"application/vnd.android.package-archive").addFlags(1));
                return;
            }
            case 3: {
                k2.y0_2 queue = (k2.y0_2)first;
                g9.f0_2 builder = (g9.f0_2)second;
                w2.f0_2 readingPeriod = (w2.f0_2)third;
                l2.f_2 collector = queue.c;
                g9.s1_2 periods = builder.f();
                l2.e tracker = collector.d;
                d2.g1_2 player = collector.h;
                // These getClass calls act only as null checks, throwing NullPointerException
                // before any field is written.
                player.getClass();
                tracker.getClass();
                tracker.b = g9.i0_2.q(periods);
                if(!periods.isEmpty()){
                    tracker.e = (w2.f0_2)periods.get(0);
                    readingPeriod.getClass();
                    tracker.f = readingPeriod;
                }
                // The existing value is kept and only computed when still null.
                if((w2.f0_2)tracker.d==null){
                    tracker.d = l2.e.h(player, (g9.i0_2)tracker.b, (w2.f0_2)tracker.e, (d2.m1)tracker.a);
                }
                tracker.u(player.z0());
                return;
            }
            case 4: {
                k2.f1_2 callbacks = (k2.f1_2)first;
                Pair source = (Pair)second;
                v7.s_2 loadData = (v7.s_2)third;
                // Unpacks the pair as an Integer and a period value and passes both with the load
                // data in one call.
                callbacks.b.h.x((Integer)source.first, (w2.f0_2)source.second, loadData);
                return;
            }
            case 5: {
                k2.f1_2 callbacks = (k2.f1_2)first;
                Pair source2 = (Pair)second;
                Exception exception = (Exception)third;
                // Same unpacking as kind 4, but the captured exception is forwarded.
                callbacks.b.h.A((Integer)source2.first, (w2.f0_2)source2.second, exception);
                return;
            }
            case 6: {
                final AnimatedViewHolder viewHolder=(AnimatedViewHolder)first;
                ArrayList views=(ArrayList)second;
                final ArrayList out=(ArrayList)third;
                viewHolder.getClass();
                for (int i = 0; i < views.size(); i++){
                    ((View)views.get(i)).setVisibility(0);
                }
                // finishRemoval runs for every holder in out once at least one of them was still
                // in the removing set, and the change notice is sent only in that case.
                if (viewHolder.removing.removeAll(out)){
                    for (int i = 0; i < out.size(); i++){
                        viewHolder.finishRemoval((androidx.recyclerview.widget.RecyclerView.ViewHolder)out.get(i));
                    }
                    viewHolder.notifyChanged();
                }
                // The views leave the pending list whatever happened to the removal set.
                viewHolder.pendingViews.removeAll(views);
                return;
            }
            case 7: {
                final AnimatedViewHolder viewHolder2 = (AnimatedViewHolder) first;
                View view=(View)second;
                final androidx.recyclerview.widget.RecyclerView.ViewHolder item=(androidx.recyclerview.widget.RecyclerView.ViewHolder)third;
                viewHolder2.getClass();
                view.setVisibility(0);
                // Single-item counterpart of kind 6: removal is finished and notified only if this
                // holder was still marked as removing.
                if(viewHolder2.removing.remove(item)){
                    viewHolder2.finishRemoval(item);
                    viewHolder2.notifyChanged();
                }
                viewHolder2.pendingViews.remove(view);
                return;
            }
            case 8: {
                la.g_2 handler = (la.g_2)first;
                Intent intent = (Intent)second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource)third;
                try{
                    handler.b(intent);
                }finally{
                    // The task completes with a null result even when the call above throws, so
                    // anything waiting on the task is released.
                    taskCompletionSource.setResult(null);
                }
                return;
            }
            case 9: {
                SpannableString spannableString = (SpannableString)first;
                k2.w_2 multiRoleHandler = (k2.w_2)second;
                UiRunnable uiRunnable = (UiRunnable)third;
                // Styles are applied across the whole string, from 0 to its length, before the
                // callback sees it.
                SpanCache.applyStyleRanges(spannableString, spannableString.length(), (com.google.android.gms.internal.play_billing.v)multiRoleHandler.b);
                uiRunnable.run();
                return;
            }
            case 10: {
                SpannableString spannableString2=(SpannableString)first;
                k2.w_2 multiRoleHandler2=(k2.w_2)second;
                ChatActionCallback chatActionCallback=(ChatActionCallback)third;
                SpanCache.applyStyleRanges(spannableString2, spannableString2.length(), (com.google.android.gms.internal.play_billing.v)multiRoleHandler2.b);
                // Same styling as kind 9, but the styled string itself is passed to the callback.
                chatActionCallback.onResult(spannableString2);
                return;
            }
            case 11: {
                final l6.l_2 holder=(l6.l_2)first;
                final d2.x_2 trackSet=(d2.x_2)second;
                final k2.e configuration=(k2.e)third;
                m2.s_2 serviceHolder=(m2.s_2)holder.c;
                String tag=g2.m0.a;
                l2.f_2 collector=((k2.a0_2)serviceHolder).a.s;
                l2.a_2 eventTime=collector.U();
                // The event is built from the event time just obtained, together with the track
                // set and configuration, and reported with code 1009.
                collector.V(eventTime, 1009, new l2.c_2(eventTime, trackSet, configuration, 25));
                return;
            }
            case 12: {
                AudioTrack audioTrack = (AudioTrack)first;
                Handler handler2=(Handler)second;
                g2.r_2 eventDispatcher=(g2.r_2)third;
                try{
                    // Flushing before release discards queued audio before the track's resources
                    // are freed.
                    audioTrack.flush();
                    audioTrack.release();
                }finally{
                    // The callback is posted only while the handler's looper thread is still
                    // alive.
                    if(handler2.getLooper().getThread().isAlive())handler2.post(new Callback(eventDispatcher, 17));
                    // The counter is shared by all tracks and changed under one lock; counting
                    // down from 2 leaves 1 and keeps the executor, while 1 to 0 shuts it down and
                    // clears the reference.
                    synchronized(m2.g0_2.t){
                        int i=m2.g0_2.v-1;
                        m2.g0_2.v=i;
                        if(i==0){
                            ExecutorService executorService=m2.g0_2.u;
                            executorService.getClass();
                            executorService.shutdown();
                            m2.g0_2.u=null;
                        }
                    }
                }
                return;
            }
            case 13: {
                final o4.a0_2 keyDispatcher=(o4.a0_2)first;
                final o4.v target=(o4.v)second;
                final KeyEvent event=(KeyEvent)third;
                final o4.e0_2 keyRoute=keyDispatcher.b;
                if(keyRoute.i(target))keyRoute.b(event,false,false);else{
                    final o4.p0_2 keyQueue=keyRoute.h;
                    final p4.r_2 focusable=target.a;
                    focusable.getClass();
                    keyQueue.getClass();
                    keyQueue.i0(1, new o4.h0_2(keyQueue, 9), focusable, true);
                }
                // Cleared after either branch, so the dispatcher holds no value once this runs.
                keyDispatcher.a=null;
                return;
            }
            case 14: {
                o4.e0_2 keyRoute2=(o4.e0_2)first;
                o4.v0_2 uRelativeUnits=(o4.v0_2)second;
                o4.w_2 keyHandler=(o4.w_2)third;
                // The handler call is skipped entirely when the route's check returns true.
                if(!keyRoute2.j()){
                    o4.l1_2 t=keyRoute2.t;
                    uRelativeUnits.getClass();
                    we_2.b(t, keyHandler);
                }
                return;
            }
            case 15: {
                // Kinds 15 to 19 forward their three values unchanged to static methods, with the
                // casts fixing the types those methods receive.
                VideoAds.onSponsoredMessage((VideoAds)first,(AdSlot)second,(TLRPC.TL_sponsoredMessage)third);
                return;
            }
            case 16: {
                VideoAds.onAdsLoaded((VideoAds)first,(AdSlot)second,(boolean[])third);
                return;
            }
            case 17: {
                VideoPlayerHolderBase.onDocumentLoaded((VideoPlayerHolderBase)first,(TLRPC.Document)second,(Runnable)third);
                return;
            }
            case 18: {
                ConnectionsManager.onRequestComplete((ResponseCallback)first,(TLObject)second,(TLRPC.TL_error)third);
                return;
            }
            case 19: {
                ConnectionsManager.onUpdates((ResponseCallback)first,(TLRPC.Updates)second,(TLRPC.TL_error)third);
                return;
            }
            case 20: {
                ActionBarLayout bar=(ActionBarLayout)first;
                final BaseFragment prev=(BaseFragment)second;
                BaseFragment in=(BaseFragment)third;
                // The overlay is detached from whatever parent holds it before the container state
                // is reset.
                if(bar.overlayView!=null){
                    ViewGroup parent=(ViewGroup)bar.overlayView.getParent();
                    if(parent!=null)parent.removeView(bar.overlayView);
                }
                // A preview-mode close resets the container scale and preview flags; a normal
                // close only resets the horizontal slide offset.
                if(bar.inPreviewMode||bar.previewAnimating){
                    bar.containerView.setScaleX(1.0f);
                    bar.containerView.setScaleY(1.0f);
                    bar.inPreviewMode=false;
                    bar.overlayView=null;
                    bar.previewAnimating=false;
                }else bar.containerView.setTranslationX(0.0f);
                // The outgoing fragment is removed from the stack before either fragment is told
                // the transition ended.
                bar.removeFragmentFromStack(prev);
                prev.setRemovingFromStack(false);
                // End notices go to the outgoing fragment first and then to the incoming one,
                // which is finally told it is fully visible.
                prev.onTransitionAnimationEnd(false,true);
                in.onTransitionAnimationEnd(true,true);
                in.onBecomeFullyVisible();
                return;
            }
            case 21: {
                ActionBarView actionBarView=(ActionBarView)first;
                ((BaseFragment)second).presentFragment((ActionFragment)third);
                actionBarView.presenting=false;
                return;
            }
            case 22: {
                ActionBarView bar2=(ActionBarView)first;
                ArrayList entries=(ArrayList)second;
                ActionBarItem item2=(ActionBarItem)third;
                bar2.getClass();
                for (int i = 0; i < entries.size(); i++){
                    if (((ActionBarEntry)entries.get(i)).owner == item2){
                        // Decrementing i after a removal re-checks the element that shifted into
                        // this slot, so adjacent matches are all removed: with A and B both owned
                        // by the item, A goes at 0 and B then sits at 0 and goes too.
                        entries.remove(i);
                        i--;
                    }
                }
                bar2.invalidate();
                return;
            }
            case 23: {
                WallpaperLoader wallpaperLoader=(WallpaperLoader)first;
                TLObject object2=(TLObject)second;
                WallpaperLoader wallpaperLoader3=(WallpaperLoader)third;
                // Only a TL_wallPaper response starts a download; any other object resets the
                // loader.
                if(object2 instanceof TLRPC.TL_wallPaper){
                    TLRPC.WallPaper paper=(TLRPC.TL_wallPaper)object2;
                    wallpaperLoader.loadingFileName=MediaDataStore.load(null,paper.document);
                    // The loader subscribes to notifications 142 and 143 on its own account before
                    // saving the document.
                    NotificationCenter.getInstance(wallpaperLoader.currentAccount).addObserver(wallpaperLoader,142);
                    NotificationCenter.getInstance(wallpaperLoader.currentAccount).addObserver(wallpaperLoader,143);
                    // The save uses the account of the third loader, while the observers above use
                    // the first loader's account.
                    MediaDataStore.getInstance(wallpaperLoader3.currentAccount).save(paper.document,paper,1,1);
                }else wallpaperLoader.reset();
                return;
            }
            case 24: {
                WalletCell walletCell=(WalletCell)first;
                TL_wallet.walletTransaction transaction2=(TL_wallet.walletTransaction)second;
                TransactionCell transactionCell=(TransactionCell)third;
                // The transaction dialog uses the cell's context, account and theme provider, with
                // the three middle arguments left null.
                WalletHomeFragment.showTransactionDialog(walletCell.getContext(),walletCell.accountId,transaction2,null,null,null,transactionCell,walletCell.themeProvider);
                return;
            }
            case 25: {
                WalletCell walletCell2=(WalletCell)first;
                walletCell2.binder.bind(walletCell2,(TLRPC.TL_premiumGiftOption)second,(String)third);
                return;
            }
            case 26: {
                WallpaperCell wallpaperCell=(WallpaperCell)first;
                WallpaperLoader wallpaperLoader5=(WallpaperLoader)second;
                // failed holds the inverse of the file check against the loader's key.
                wallpaperLoader5.failed=!wallpaperLoader5.check((File)third,wallpaperLoader5.key);
                // The cell refresh is posted to the UI thread rather than run inline here.
                AndroidUtilities.runOnUIThread(new CellRefreshTask(8,wallpaperCell,wallpaperLoader5));
                return;
            }
            case 27: {
                PickerView pickerView=(PickerView)first;
                // The sheet is anchored at the picker's anchor view, with a swipe detector built
                // from the picker.
                SheetHelper.show((Context)second,pickerView.anchor,new SwipeDetector(pickerView,20),(ThemeResourcesProvider)third);
                return;
            }
            case 28: {
                MediaPlayerFragment mediaPlayerFragment=(MediaPlayerFragment)first;
                AlertDialog progressDialog=(AlertDialog)second;
                TLObject object=(TLObject)third;
                // The progress dialog closes first, whatever the response turns out to be.
                progressDialog.dismiss();
                if(object instanceof TLRPC.TL_messageMediaDocument){
                    TLRPC.MessageMedia messageMediaDocument=(TLRPC.TL_messageMediaDocument)object;
                    // The save request refers to the document by its id, access hash and file
                    // reference copied from the response.
                    TLRPC.TL_account_saveMusic req=new TLRPC.TL_account_saveMusic();
                    TLRPC.InputDocument inputDocument=new TLRPC.TL_inputDocument();
                    req.id=inputDocument;
                    TLRPC.Document document=messageMediaDocument.document;
                    inputDocument.id=document.id;
                    inputDocument.access_hash=document.access_hash;
                    inputDocument.file_reference=document.file_reference;
                    SavedMusicAdapter savedMusicAdapter=mediaPlayerFragment.savedMusicAdapter;
                    if(savedMusicAdapter!=null){
                        // The new item goes at position 0, and savedItems is then rebuilt from the
                        // adapter list so both hold the same entries in the same order.
                        savedMusicAdapter.items.add(0,savedMusicAdapter.createItem(document));
                        savedMusicAdapter.notifyChanged();
                        mediaPlayerFragment.savedItems.clear();
                        mediaPlayerFragment.savedItems.addAll(savedMusicAdapter.items);
                    }
                    mediaPlayerFragment.listAdapter.f();
                    // The request is sent after the local lists are already updated, with a null
                    // callback, so its result is not handled here.
                    ConnectionsManager.getInstance(mediaPlayerFragment.currentAccount).sendRequest(req,null);
                }
                return;
            }
            default: {
                AvatarDrawListener avatarDrawListener=(AvatarDrawListener)first;
                View drawTarget=(DrawTarget)second;
                AvatarHolder avatarHolder=(AvatarHolder)third;
                // getClass is a null check on the listener before it is removed.
                avatarDrawListener.getClass();
                drawTarget.getViewTreeObserver().removeOnDrawListener(avatarDrawListener);
                // The avatar is hidden only after the listener is detached from the view tree
                // observer.
                avatarHolder.avatar.setHideAvatar(true);
                return;
            }
        }
    }
}
