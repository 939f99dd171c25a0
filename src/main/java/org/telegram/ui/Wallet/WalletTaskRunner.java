/*
 * Packs a deferred action into a Runnable that holds an integer kind and two untyped objects,
 * target and value. run casts both to the types its kind expects and performs one step: delivering
 * a result, updating state, removing or drawing a view, showing a dialog or bulletin, or
 * refreshing a list. Both objects must match the kind, or a cast fails with a ClassCastException.
 * Single-element arrays serve as mutable cells shared between the code that posts a task and the
 * task itself.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import misc.WebItemsCache;
import app.dispatch.TransactionHolder;

import java.util.ArrayList;

import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BuildFlags;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ShareDialog;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ProgressSpan;
import org.telegram.ui.WallpapersListActivity;
import org.telegram.ui.WallpaperSearchAdapter;
import org.telegram.ui.GameShareHandler;
import org.telegram.ui.GamePlayFragment;
import org.telegram.ui.DialogClickAction;
import org.telegram.ui.LoadCounterCallback;
import org.telegram.ui.web.BotWebViewContainer$BotWebViewProxy;

import ru.koddela.telegram.demo.R;

// Runs one of several deferred UI actions, chosen by kind.
public final class WalletTaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public WalletTaskRunner(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Locals shared across branches: enabled is the flag for kind 28 and i is the loop counter
        // for kind 26.
        boolean enabled = true;
        int i = 0;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                handlers.ErrorCallback errorCallback = (handlers.ErrorCallback) target;
                // Falls back to the literal "NULL_ERROR" when the exception has no message, so the
                // callback never receives a null message.
                String message = "NULL_ERROR";
                Exception exc = (Exception) value;
                if (exc.getMessage() != null) {
                    message = exc.getMessage();
                }
                errorCallback.onComplete(null, message);
                return;
            case 1:
                RequestSender sender = (RequestSender) target;
                int account = sender.currentAccount;
                // Applies the updates on the same account the request was sent from.
                AccountManager.getInstance(account).processUpdates((TLRPC.Updates) value, false);
                return;
            case 2:
                TransferState transferState = (TransferState) target;
                ResultListener sheet = (ResultListener) value;
                // A cancelled transfer drops the result entirely. Otherwise the sheet is marked
                // completed before any pending action runs.
                if (!transferState.cancelled) {
                    sheet.completed = true;
                    Runnable runnable = transferState.pendingAction;
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                TextView[] textViewArr = (TextView[]) target;
                SpannableString[] spannableStringArr = (SpannableString[]) value;
                // Skips when the text view slot is empty. The progress text is built only once and
                // cached in the array's first slot, so later runs reuse the same span.
                if (textViewArr[0] != null) {
                    if (spannableStringArr[0] == null) {
                        String progressText = LocaleController.getString(2131748779, null);
                        spannableStringArr[0] = new SpannableString(progressText);
                        // The ProgressSpan is 150dp wide and tied to the text view that shows it.
                        spannableStringArr[0].setSpan(new ProgressSpan(AndroidUtilities.dp(150.0f), textViewArr[0]), 0, spannableStringArr[0].length(), 33);
                    }
                    textViewArr[0].setText(spannableStringArr[0]);
                    return;
                }
                return;
            case 4:
                ((TransactionHolder) target).accept(((TL_wallet.walletTransaction[]) value)[0]);
                return;
            case 5:
                ResponseCallback responseCallback = (ResponseCallback) target;
                TL_wallet.walletTransaction walletTransaction = (TL_wallet.walletTransaction) value;
                // Passes the plain comment together with its encrypted form.
                responseCallback.onResult(walletTransaction.comment, walletTransaction.comment_encrypted);
                return;
            case 6:
                ((WalletHomeFragment) target).balanceListeners.remove((CurrencyRefreshRunnable) value);
                return;
            case 7:
                WalletSheet[] walletSheetArr = (WalletSheet[]) target;
                // The listener is set before dismiss so that this dismissal fires it.
                // DismissAction receives the user and kind 1.
                walletSheetArr[0].setOnDismissListener(new DismissAction((TLRPC.User) value, 1));
                walletSheetArr[0].dismiss();
                return;
            case 8:
                WalletSheet[] sheets = (WalletSheet[]) target;
                org.telegram.ui.ActionBar.ThemeResourcesProvider themeProvider = (org.telegram.ui.ActionBar.ThemeResourcesProvider) value;
                android.view.ViewGroup layout = sheets[0].container;
                // Shows the copy bulletin inside the first sheet's container, themed by the given
                // provider.
                new AlertHelper(layout, themeProvider).createSimpleBulletin(R.raw.copy, 36, LocaleController.getString(2131743134, null)).show(false);
                return;
            case 9:
                // Kinds 9 to 11 only forward the canvas to static draw helpers.
                org.telegram.ui.ActionBar.OverlayView.drawOverlay((org.telegram.ui.ActionBar.OverlayView) target, (Canvas) value);
                return;
            case 10:
                AnimatedDrawView.drawBase((AnimatedDrawView) target, (Canvas) value);
                return;
            case 11:
                AnimatedDrawView.drawBaseUnscaled((AnimatedDrawView) target, (Canvas) value);
                return;
            case 12:
                TransactionFlyAnimator flyAnimator = (TransactionFlyAnimator) target;
                ((ViewGroup) value).removeView(flyAnimator.overlay);
                return;
            case 13:
                // Forwards the transaction and its receiver to WalletEngine2's static notifier.
                WalletEngine2.notifyTransaction((ResultReceiver) target, (TL_wallet.walletTransaction) value);
                return;
            case 14:
                WalletSceneHolder sceneHolder = (WalletSceneHolder) target;
                TLRPC.UserFull userFull = (TLRPC.UserFull) value;
                // Does nothing once the scene is destroyed or when no full user came back. A user
                // without a wallet card still gets a new empty card, so setCard runs in every
                // other case.
                if (!sceneHolder.destroyed && userFull != null) {
                    TL_wallet.card wallet_card = userFull.wallet_card;
                    if (wallet_card != null) {
                        sceneHolder.setCard(wallet_card);
                        return;
                    } else {
                        sceneHolder.setCard(new TL_wallet.card());
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                BackupFragment walletBackupFragment = (BackupFragment) target;
                org.telegram.ui.ActionBar.BaseFragment previousFragment = (org.telegram.ui.ActionBar.BaseFragment) value;
                // The bulletin appears only when the previous fragment is a WalletHomeFragment
                // that can show one. The backup fragment finishes in either case, after the
                // bulletin is shown.
                if ((previousFragment instanceof WalletHomeFragment) && AlertHelper.canShow(previousFragment)) {
                    AlertHelper.of(previousFragment).createSimpleBulletin(R.raw.contact_check, LocaleController.getString(2131743022, null), LocaleController.getString(2131743021, null)).show();
                }
                walletBackupFragment.finishFragment();
                return;
            case 16:
                BaseWalletFragment baseWalletFragment = (WalletHostFragment) target;
                ((SessionHost) value).apply();
                baseWalletFragment.listView.adapter.update(true);
                return;
            case 17:
                WalletHostFragment walletHostFragment = (WalletHostFragment) target;
                WalletAccount walletAccount = (WalletAccount) value;
                Activity parentActivity = walletHostFragment.getParentActivity();
                org.telegram.ui.ActionBar.ThemeResourcesProvider resourceProvider = walletHostFragment.getResourceProvider();
                // Builds a two-button confirmation. The positive button carries DialogClickAction
                // kind 16 with this fragment and account, and the negative button has no listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(0, parentActivity, resourceProvider);
                String title = LocaleController.getString(2131743064, null);
                AlertDialog alertDialog = builder.dialog;
                alertDialog.title = title;
                alertDialog.message = LocaleController.getString(2131743066, null);
                builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                builder.setPositiveButton(LocaleController.getString(2131743069, null), new DialogClickAction(16, walletHostFragment, walletAccount));
                builder.highlightButton(-1);
                builder.show();
                return;
            case 18:
                ((AlertDialog[]) target)[0].dismiss();
                ((Runnable) value).run();
                return;
            case 19:
                WalletTransactionAnimator transactionAnimator = (WalletTransactionAnimator) target;
                ((ViewGroup) value).removeView(transactionAnimator.animatedContainer);
                return;
            case 20:
                LoadCounterCallback counterCallback = (LoadCounterCallback) target;
                // Countdown: each run lowers the shared counter, and only the run that reaches
                // exactly zero finishes loading. Example: a counter of 3 finishes on the third
                // run, and later runs go below zero and do nothing.
                int remaining = ((int[]) value)[0] - 1;
                ((int[]) value)[0] = remaining;
                if (remaining == 0) {
                    counterCallback.owner.finishLoading(true);
                    return;
                }
                return;
            case 21:
                WallpaperSearchAdapter searchAdapter = (WallpaperSearchAdapter) target;
                String query = (String) value;
                // Clears earlier results and marks the end as reached before a fresh search for
                // the query. It then records the query as the last one, notifies observers and
                // drops the pending search reference.
                searchAdapter.searchResults.clear();
                searchAdapter.searchResultKeys.clear();
                searchAdapter.endReached = true;
                searchAdapter.search(query, "", true);
                searchAdapter.lastQuery = query;
                searchAdapter.notifyChanged();
                searchAdapter.pendingSearch = null;
                return;
            case 22:
                WallpaperSearchAdapter resolveAdapter = (WallpaperSearchAdapter) target;
                TLRPC.TL_contacts_resolvedPeer resolvedPeer = (TLRPC.TL_contacts_resolvedPeer) ((TLObject) value);
                WallpapersListActivity wallpapersListActivity = resolveAdapter.fragment;
                // Stores the resolved users and chats in the in-memory caches and in storage
                // before searching again.
                AccountManager.getInstance(WallpapersListActivity.getUsersAccount(wallpapersListActivity)).putUsers(resolvedPeer.users, false);
                AccountManager.getInstance(WallpapersListActivity.getChatsAccount(wallpapersListActivity)).putChats(resolvedPeer.chats, false);
                wallpapersListActivity.getMessagesStorage().putUsersAndChats(resolvedPeer.users, resolvedPeer.chats, true, true);
                // The pending query is read and cleared before search runs, so it is used only
                // once.
                String pendingQuery = resolveAdapter.pendingQuery;
                resolveAdapter.pendingQuery = null;
                resolveAdapter.search(pendingQuery, "", false);
                return;
            case 23:
                GameShareHandler shareHandler = (GameShareHandler) target;
                String action = (String) value;
                GamePlayFragment gameFragment = shareHandler.fragment;
                Activity gameActivity = gameFragment.getParentActivity();
                MessageObject messageObject = gameFragment.message;
                // Without a parent activity, nothing is shown.
                if (gameActivity != null) {
                    if (BuildFlags.logsEnabled) {
                        FileLog.debug(action);
                    }
                    // Only the two known actions change with_my_score. Any other action keeps the
                    // current value and still opens the share dialog.
                    switch (action) {
                        case "share_game":
                            messageObject.forwardRequest.with_my_score = false;
                            break;
                        case "share_score":
                            messageObject.forwardRequest.with_my_score = true;
                            break;
                    }
                    gameFragment.showDialog(ShareDialog.createDialog(gameFragment.getParentActivity(), messageObject, null, false, gameFragment.shareOptions));
                    return;
                }
                return;
            case 24:
                org.telegram.ui.web.WebViewController webController = (org.telegram.ui.web.WebViewController) target;
                dispatch.PendingRequest request = (dispatch.PendingRequest) value;
                state.ProgressState progressState = webController.progressState;
                // Marks progress as active and refreshes its display before handling the request.
                progressState.active = true;
                progressState.update();
                webController.handleRequest(request);
                return;
            case 25:
                BotWebViewContainer$BotWebViewProxy botWebViewContainer$BotWebViewProxy = (BotWebViewContainer$BotWebViewProxy) target;
                ArrayList arrayList = (ArrayList) value;
                // Proxy, controller and delegate are each null-checked; if any is missing, the
                // items are dropped.
                if (botWebViewContainer$BotWebViewProxy != null) {
                    org.telegram.ui.web.WebViewController proxyController = botWebViewContainer$BotWebViewProxy.controller;
                    if (proxyController != null) {
                        org.telegram.ui.web.WebViewDelegate webDelegate = proxyController.delegate;
                        if (webDelegate != null) {
                            webDelegate.onItemsLoaded(arrayList);
                        }
                    }
                }
                return;
            case 26:
                ArrayList loadedItems = (ArrayList) target;
                LongSparseArray longSparseArray = (LongSparseArray) value;
                // Loaded items go to the front of the cached list, and every id-to-item pair is
                // copied into the id map.
                WebItemsCache.items.addAll(0, loadedItems);
                int index = 0;
                while (index < longSparseArray.size()) {
                    WebItemsCache.itemsById.put(longSparseArray.keyAt(index), (org.telegram.ui.web.WebItem) longSparseArray.valueAt(index));
                    index++;
                }
                // Sets the cache to loaded and not loading, then calls each pending callback once
                // with the loaded items. The list is cleared afterwards, so none of them is called
                // again.
                WebItemsCache.loaded = true;
                WebItemsCache.loading = false;
                ArrayList callbacks = WebItemsCache.pendingCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    while (i < size) {
                        ((ResultReceiver) callbacks.get(i)).onResult(loadedItems);
                        i++;
                    }
                    WebItemsCache.pendingCallbacks = null;
                    return;
                }
                return;
            case 27:
                tasks.CallbackRef callbackRef = (tasks.CallbackRef) target;
                ArrayList newItems = (ArrayList) value;
                org.telegram.ui.web.BrowserListController listController = (org.telegram.ui.web.BrowserListController) callbackRef.owner;
                ArrayList items = listController.items;
                // Replaces the contents of the existing list rather than the list object, clears
                // loading, and refreshes the adapter only if the list view exists.
                items.clear();
                items.addAll(newItems);
                listController.loading = false;
                WalletRecyclerView walletRecyclerView = listController.listView;
                if (walletRecyclerView != null) {
                    walletRecyclerView.adapter.update(true);
                    return;
                }
                return;
            case 28:
                View view = (org.telegram.ui.ActionBar.ActionBarButton) target;
                // The button is enabled only when the page state holds a page, and it animates to
                // half opacity while disabled.
                if (((org.telegram.ui.web.WebPageState) value).getPage() == null) {
                    enabled = false;
                }
                view.setEnabled(enabled);
                view.animate().alpha(view.isEnabled() ? 1.0f : 0.5f);
                return;
            default:
                // Any kind outside 0 to 28 ends up here and forwards the integer to the sheet's
                // callback.
                org.telegram.ui.web.WebSheetBase webSheet = (org.telegram.ui.BrowserSheet) target;
                webSheet.callback.onResult((Integer) value);
                return;
        }
    }
}
