/*
 * Routes one callback result to one of many wallet, web-page, image and gift UI flows, chosen by
 * the integer kind fixed at construction. The constructor stores two context objects, first and
 * second, whose runtime types depend on kind. onResult casts them and the incoming result to the
 * types its branch expects, so a kind paired with the wrong objects fails with a
 * ClassCastException only when the result arrives. accept passes a string straight to onResult, so
 * one object can serve both as a ResultReceiver and as a Consumer of dialog text. Kinds 0 to 18
 * have their own branches, and any other kind falls to the default branch.
 */
package org.telegram.ui.Wallet;

import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.ActionSlot;
import anim.Interpolators;
import dialogs.CollectionTabs;
import dialogs.ConfirmSheet;
import dialogs.GiftOfferSheet;
import dialogs.GiftUpdateTask;
import gifts.ClickHandler;
import gifts.GiftListSource;
import gifts.GiftListView;
import gifts.GiftLoadCallback;
import gifts.GiftOptionView;
import gifts.GiftPaymentSheet;
import app.gifts.ui.GiftSelectSheet;
import app.gifts.sheets.GiftDetailSheet;
import gifts.InvoiceEntry;
import gifts.OptionCallback;
import app.gifts.sheets.UpgradePreviewView;
import app.gifts.sheets.WithdrawSheet;
import app.telemetry.LayoutParamsFactory;
import views.ColorButton;
import media.GiftClickListener;
import misc.DismissListener;
import misc.LabelView;
import payments.GiftForm;
import payments.GiftInvoice;
import phone.PhoneFormatter;
import app.sharelink.MediaSlotState;
import preview.MediaSlotsView;
import requests.RequestType;
import utils.ClipboardHelper;
import app.media.ActionButton;

import java.util.Calendar;
import java.util.List;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.TextFormatter;
import org.telegram.messenger.UiHelper;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.voip.RunnableAction;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.CollectionTabsView;
import org.telegram.ui.Components.ImageUpdateTask;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.ProgressSpan;
import org.telegram.ui.PaymentResponseHandler;
import org.telegram.ui.web.WebImageTarget;
import org.telegram.ui.web.WebImageView;
import org.telegram.ui.web.WebListFragment;
import org.telegram.ui.web.WebPageEntry;
import org.telegram.ui.web.WebPageFragment;

import ru.koddela.telegram.demo.R;

public final class WalletResultCallback implements ResultReceiver, java.util.function.Consumer<String> {
    // Selects which caller's result handling runs in onResult
    public final int kind;
    /**
     * Meaning depends on kind. For example, kind 2 expects a WalletHomeFragment here and a
     * WalletAccount in second, while kind 11 expects a CollectionTabsView and a
     * TL_starGiftCollection.
     */
    public final Object first;
    public final Object second;

    /**
     * Nothing checks that kind matches the types of first and second; only the casts in onResult
     * enforce that pairing.
     */
    public WalletResultCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** A text entered in a dialog (kind 11: the new collection title). */
    @Override
    public void accept(String text) {
        // Any kind can receive a String this way, but only the branches that cast result to String
        // take it without a ClassCastException.
        onResult(text);
    }

    @Override
    public void onResult(Object result) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                WalletStorage storage = (WalletStorage) first;
                ResultHandler resultHandler = (ResultHandler) second;
                String response = (String) result;
                // The storage is closed before the handler runs, so the handler gets the response
                // after the storage is already released.
                storage.close();
                resultHandler.handle(response);
                return;
            }
            // Same steps as kind 0: close the storage, then pass the response string to the
            // handler.
            case 1: {
                WalletStorage storage = (WalletStorage) first;
                ResultHandler resultHandler = (ResultHandler) second;
                String response = (String) result;
                storage.close();
                resultHandler.handle(response);
                return;
            }
            case 2: {
                WalletHomeFragment fragment = (WalletHomeFragment) first;
                WalletAccount account = (WalletAccount) second;
                String errorResponse = (String) result;
                // The loading state is cleared first on every outcome, so the button cannot stay
                // loading after an error.
                fragment.receiveButton.setLoading(false);
                // Three outcomes: the token NO_LOCAL_BACKUP, matched case-insensitively, opens a
                // BackupFragment bound to the account's backup key. Any other non-null string is
                // shown as an error. Null means success and opens UserSearchController.
                if ("NO_LOCAL_BACKUP".equalsIgnoreCase(errorResponse)) {
                    BackupFragment backup = new BackupFragment();
                    backup.account = account.getBackupKey();
                    fragment.presentFragment(backup);
                } else if (errorResponse != null) {
                    AlertHelper.of(fragment).showError(errorResponse, false);
                } else {
                    fragment.presentFragment(new UserSearchController());
                }
                return;
            }
            case 3: {
                BackupFragment backupFragment = (BackupFragment) first;
                WalletAccount account = (WalletAccount) second;
                String backupResponse = (String) result;
                // Null means success: the fragment finishes and only then is the account cleared.
                // A non-null string is shown as an error and the account is left untouched.
                backupFragment.submitButton.setLoading(false);
                if (backupResponse != null) {
                    AlertHelper.of(backupFragment).showError(backupResponse, false);
                } else {
                    backupFragment.finishFragment();
                    account.clear();
                }
                return;
            }
            case 4: {
                // first is cast to WalletHostFragment, but only BaseFragment methods are used on
                // it.
                BaseFragment host = (WalletHostFragment) first;
                BaseFragment home = (BaseFragment) second;
                String hostResponse = (String) result;
                if (hostResponse != null) {
                    AlertHelper.of(host).showError(hostResponse, false);
                } else {
                    // After the host closes, a WalletActionTask of kind 2 is scheduled 300 ms
                    // later through runOnUIThread, but only when second is a WalletHomeFragment.
                    host.finishFragment();
                    if (home instanceof WalletHomeFragment) {
                        AndroidUtilities.runOnUIThread(new WalletActionTask(2, home), 300L);
                    }
                }
                return;
            }
            case 5: {
                UserSearchController searchFragment = (UserSearchController) first;
                ResultReceiver receiver = (ResultReceiver) second;
                String webPageResponse = (String) result;
                // The receiver gets the response first, whether it is null or an error string.
                receiver.onResult(webPageResponse);
                // A null response while canFinish is false calls resetTabs on every
                // WalletHomeFragment in the parent layout's stack, then finishes the search
                // fragment. If getParentLayout returns null, the reset is skipped but the fragment
                // still finishes.
                if (webPageResponse == null && !searchFragment.canFinish) {
                    if (searchFragment.getParentLayout() != null) {
                        for (BaseFragment current : (List<BaseFragment>) searchFragment.getParentLayout().getFragmentStack()) {
                            if (current instanceof WalletHomeFragment) {
                                ((WalletHomeFragment) current).resetTabs();
                            }
                        }
                    }
                    searchFragment.finishFragment();
                }
                return;
            }
            case 6:
                // Here result is a ResultReceiver rather than a response value; it is handed on to
                // the static disconnectSession together with the session.
                WalletConnectionsFragment.disconnectSession((WalletConnectionsFragment) first, (TL_wallet.tonConnectSession) second, (ResultReceiver) result);
                return;
            case 7: {
                WebPageFragment pageFragment = (WebPageFragment) first;
                WebListFragment[] listFragments = (WebListFragment[]) second;
                WebPageEntry entry = (WebPageEntry) result;
                // listFragments is a one-element holder, and its fragment is finished before the
                // entry is handled on either path.
                listFragments[0].finishFragment();
                ResultReceiver onSelected = pageFragment.onSelected;
                // With an onSelected receiver, the page fragment closes and then receives the
                // entry. Without one, the entry's url is copied to the clipboard and the page
                // fragment stays open.
                if (onSelected != null) {
                    pageFragment.finishFragment();
                    onSelected.onResult(entry);
                } else {
                    ClipboardHelper.copyText(pageFragment.getParentActivity(), entry.url);
                }
                return;
            }
            case 8: {
                WebImageView webImageView = (WebImageView) first;
                WebImageTarget target = (WebImageTarget) second;
                Bitmap bitmap = (Bitmap) result;
                // The view is not touched here: the bitmap and target go into an ImageUpdateTask
                // of kind 11, which is run through runOnUIThread.
                AndroidUtilities.runOnUIThread(new ImageUpdateTask(11, webImageView, target, bitmap));
                return;
            }
            case 9: {
                ConfirmSheet confirmDialog = (ConfirmSheet) first;
                ResultReceiver listener = (ResultReceiver) second;
                Boolean confirmed = (Boolean) result;
                // The listener is optional and gets the raw Boolean. The unboxing in the next if
                // throws NullPointerException on a null result, after the listener has already
                // received it.
                if (listener != null) {
                    listener.onResult(confirmed);
                }
                if (confirmed) {
                    // The flag is set before dismiss, so it is already true while the dialog
                    // dismisses. A false result leaves the flag as it was.
                    confirmDialog.confirmed = true;
                }
                confirmDialog.dismiss();
                return;
            }
            case 10: {
                GiftListView refreshSheet = (GiftListView) first;
                RunnableAction action = (RunnableAction) second;
                // result must be an Object array with at least two elements. The action runs only
                // when element 1 is this very list view, compared by reference, so results
                // carrying another view are ignored.
                if (((Object[]) result)[1] == refreshSheet) {
                    action.run();
                }
                return;
            }
            case 11: {
                CollectionTabs tabs = (CollectionTabsView) first;
                TL_stars.TL_starGiftCollection collection = (TL_stars.TL_starGiftCollection) second;
                String title = (String) result;
                // The request targets the peer of the tabs' source dialog on the source's account.
                // The flag value 1 is set along with the new title.
                GiftListSource source = tabs.source;
                int collectionId = collection.collection_id;
                TL_stars.updateStarGiftCollection giftCollection = new TL_stars.updateStarGiftCollection();
                int accountId = source.accountId;
                giftCollection.peer = AccountManager.getInstance(accountId).getInputPeer(source.dialogId);
                giftCollection.collection_id = collectionId;
                giftCollection.flags |= 1;
                giftCollection.title = title;
                // The request is sent with no response handler, so a failure is not reported here.
                // The local title and the tabs are changed immediately below in either case.
                ConnectionsManager.getInstance(accountId).sendRequest(giftCollection, null);
                collection.title = title;
                tabs.refresh(true);
                return;
            }
            case 12: {
                GiftOfferSheet giftSentDialog = (GiftOfferSheet) first;
                TLRPC.User user = (TLRPC.User) second;
                long dialogId = giftSentDialog.dialogId;
                // onDone is optional and runs before the dialog is dismissed.
                Runnable onDone = giftSentDialog.onDone;
                if (onDone != null) {
                    onDone.run();
                }
                giftSentDialog.dismiss();
                // Notification 188 is posted on the currently selected account, which may differ
                // from the dialog's accountId used for the preferences below.
                NotificationCenter.getInstance(UserConfigStore.selectedAccount).postNotificationName(188);
                // A GiftUpdateTask of kind 0 for the user runs 250 ms later.
                AndroidUtilities.runOnUIThread(new GiftUpdateTask(0, user), 250L);
                // Two true flags are written for the dialog. One key is show_gift_for_ followed by
                // the dialogId. The other is the same key prefixed with the current year from
                // Calendar field 1, so it applies only to that year.
                AccountManager.getInstance(giftSentDialog.accountId).p7.edit()
                        .putBoolean("show_gift_for_" + dialogId, true)
                        .putBoolean(Calendar.getInstance().get(1) + "show_gift_for_" + dialogId, true)
                        .apply();
                return;
            }
            case 13: {
                MediaSlotsView slotsView = (MediaSlotsView) first;
                MediaSlotState slot = (MediaSlotState) second;
                Bitmap bitmap = (Bitmap) result;
                // The bitmap is applied only while the slot is not yet loaded and has no
                // thumbnail, so a late result cannot replace an image already in place.
                if (!slot.loaded && slot.thumbBitmap == null) {
                    slotsView.setSlotBitmap(slot, bitmap);
                }
                return;
            }
            case 14: {
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) first;
                ActionSlot[] slots = (ActionSlot[]) second;
                Long giftId = (Long) result;
                // giftId carries marker values: -97 builds the deposit dialog, -99 and -98 do
                // nothing, and any other id loads that gift.
                if (giftId.longValue() == -97L) {
                    // Offer to deposit the current gift to the signed-in user
                    ActionSlot slot = slots[0];
                    TL_stars.StarGift gift = giftDetailSheet.getStarGift();
                    // For -97, nothing happens unless the sheet has a gift view and a gift with a
                    // non-empty slug.
                    if (giftDetailSheet.giftView != null && gift != null && !TextUtils.isEmpty(gift.slug)) {
                        long selfId = UserConfigStore.getInstance(giftDetailSheet.accountId).getClientUserId();
                        TextView hintText = new TextView(giftDetailSheet.getContext());
                        hintText.setTextSize(1, 13.0f);
                        int subId = Theme.keyText;
                        ThemeUtils.setTextColor(hintText, subId, giftDetailSheet.resourcesProvider);
                        hintText.setGravity(android.view.Gravity.CENTER);
                        // A one-space text holds a ProgressSpan 160 dp wide as placeholder content
                        // for hintText. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        SpannableStringBuilder payloadItem = new SpannableStringBuilder(" ");
                        payloadItem.setSpan(new ProgressSpan(AndroidUtilities.dp(160.0f), hintText), 0, payloadItem.length(), 33);
                        hintText.setText(payloadItem);
                        // These one-element arrays are shared mutable holders. The response
                        // handler, the positive-button listener and the dismiss listener receive
                        // the same payloads, cancelActions and generating arrays, so a value
                        // written by one is visible to the others.
                        TL_stars.starGiftDepositPayload[] payloads = new TL_stars.starGiftDepositPayload[1];
                        Runnable[] cancelActions = new Runnable[1];
                        boolean[] generating = new boolean[1];
                        TL_stars.depositStarGift requestItem = new TL_stars.depositStarGift();
                        requestItem.peer = AccountManager.getInstance(giftDetailSheet.accountId).getInputPeer(selfId);
                        requestItem.slug = gift.slug;
                        // The deposit request, carrying the gift slug and the user's own peer, is
                        // sent before the dialog is built. Its response goes to a
                        // PaymentResponseHandler of kind 7 together with hintText and the shared
                        // holders.
                        ConnectionsManager.getInstance(giftDetailSheet.accountId)
                                .sendRequestTyped(requestItem, new RequestType(3),
                                new PaymentResponseHandler(giftDetailSheet, generating, hintText, payloads, cancelActions, 7));
                        AlertDialog.Builder builder = new AlertDialog.Builder(0, giftDetailSheet.getContext(), giftDetailSheet.resourcesProvider);
                        String title = LocaleController.getString(2131750107, null);
                        AlertDialog dialog = builder.dialog;
                        dialog.title = title;
                        dialog.message = LocaleController.getString(2131750105, null);
                        TLRPC.User currentUser = UserConfigStore.getInstance(giftDetailSheet.accountId).getCurrentUser();
                        LinearLayout layout = new LinearLayout(giftDetailSheet.getContext());
                        layout.setOrientation(1);
                        FrameLayout userRow = new FrameLayout(giftDetailSheet.getContext());
                        int radius = AndroidUtilities.dp(20.0f);
                        int titleKey = Theme.keyTitleText;
                        // Both the direct background and bindBackground use the title color at
                        // 0.045 alpha, so the initial fill matches the bound theme key.
                        ShapeDrawable background = Theme.createRoundRectDrawable(radius,
                                Theme.multAlpha(0.045f, Theme.getColor(titleKey, giftDetailSheet.resourcesProvider)));
                        ColorPair colorPair = ThemeUtils.keyWithAlpha(0.045f, titleKey);
                        ThemeResourcesProvider provider = giftDetailSheet.resourcesProvider;
                        userRow.setBackground(background);
                        ThemeUtils.bindBackground(userRow, background, colorPair, null, provider);
                        NftImageView userImage = new NftImageView(giftDetailSheet.getContext());
                        userImage.setRoundRadius(AndroidUtilities.dp(21.0f));
                        AvatarDrawable userAvatar = new AvatarDrawable((ThemeResourcesProvider) null);
                        userAvatar.setInfo(currentUser);
                        userImage.setForUser(currentUser, userAvatar);
                        // Gravity 19 is CENTER_VERTICAL with LEFT (16 plus 3). The avatar is 42 dp
                        // with a 12 dp left margin. Both text lines start at 66 dp with gravity
                        // 51, TOP with LEFT, at 11 dp and 33 dp from the top.
                        userRow.addView(userImage, LayoutParamsFactory.createFrame(42, 42.0f, 19, 12.0f, 0.0f, 0.0f, 0.0f));
                        TextView userName = new TextView(giftDetailSheet.getContext());
                        Interpolators.setTextSize(userName, 1, 16.0f);
                        ThemeUtils.setTextColor(userName, titleKey, giftDetailSheet.resourcesProvider);
                        userName.setSingleLine();
                        TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
                        userName.setEllipsize(end);
                        userName.setText(org.telegram.messenger.Emoji.replaceEmoji(UserObject.getUserName(currentUser),
                                userName.getPaint().getFontMetricsInt(), false, null, 0));
                        userRow.addView(userName, LayoutParamsFactory.createFrame(-1, -2.0f, 51, 66.0f, 11.0f, 12.0f, 0.0f));
                        TextView userNameText = new TextView(giftDetailSheet.getContext());
                        userNameText.setTextSize(1, 14.0f);
                        ThemeUtils.setTextColor(userNameText, subId, giftDetailSheet.resourcesProvider);
                        userNameText.setSingleLine();
                        userNameText.setEllipsize(end);
                        // The second line prefers the formatted phone number with a leading plus
                        // and falls back to @username. It stays empty when the user is null or has
                        // neither.
                        if (currentUser != null && !TextUtils.isEmpty(currentUser.phone)) {
                            userNameText.setText(PhoneFormatter.getInstance().format("+" + currentUser.phone));
                        } else if (currentUser != null && UserObject.getUsername(currentUser) != null) {
                            userNameText.setText("@" + UserObject.getUsername(currentUser));
                        }
                        userRow.addView(userNameText, LayoutParamsFactory.createFrame(-1, -2.0f, 51, 66.0f, 33.0f, 12.0f, 0.0f));
                        layout.addView(userRow, LayoutParamsFactory.createLinear(20.0f, 0.0f, 20.0f, 16.0f, -1, 62));
                        TextView descriptionText = new TextView(giftDetailSheet.getContext());
                        descriptionText.setTextSize(1, 15.0f);
                        ThemeUtils.setTextColor(descriptionText, titleKey, giftDetailSheet.resourcesProvider);
                        UiHelper.setGravityText(descriptionText, 17, null, 2131750108);
                        layout.addView(descriptionText, LayoutParamsFactory.createLinear(24.0f, 0.0f, 24.0f, 0.0f, -1, -2));
                        LinearLayout btn = new LinearLayout(giftDetailSheet.getContext());
                        btn.setOrientation(0);
                        btn.setGravity(16);
                        // Both action buttons go into one horizontal row centered vertically
                        // (gravity 16). They differ in icon, label and the final boolean, which is
                        // true only for the first.
                        giftDetailSheet.addActionButton(btn, R.drawable.msg_openprofile, 14, subId, LocaleController.getString(2131748302, null), true);
                        giftDetailSheet.addActionButton(btn, R.drawable.menu_gift, 14, subId, LocaleController.getString(2131746676, null), false);
                        layout.addView(btn, LayoutParamsFactory.createLinearParams(-2, -2, 1, 0, 7, 0, 3));
                        // hintText, holding the progress span, is added last, below the button
                        // row.
                        layout.addView(hintText, LayoutParamsFactory.createLinear(24.0f, 4.0f, 24.0f, 4.0f, -1, -2));
                        builder.setView(layout);
                        dialog.topPadding = 20;
                        // The positive button gets selfId, the shared payloads holder and the
                        // action slot through a GiftClickListener of kind 9. The negative button
                        // is given no listener.
                        builder.setPositiveButton(LocaleController.getString(2131750109, null), new GiftClickListener(giftDetailSheet, selfId, payloads, slot, 9));
                        builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                        // On dismiss, a DismissListener of kind 19 receives the generating and
                        // cancelActions holders that the request handler fills.
                        dialog.setOnDismissListener(new DismissListener(19, generating, cancelActions));
                        dialog.show();
                    }
                } else if (giftId.longValue() != -99L && giftId.longValue() != -98L) {
                    giftDetailSheet.loadGift(giftId, 0L, false, new GiftLoadCallback(giftDetailSheet, giftId, slots, 1));
                }
                return;
            }
            case 15:
                // result must be a SavedStarGift. It is applied by the static helper together with
                // the sheet and the AlertDialog from second.
                GiftDetailSheet.applySavedGift((GiftDetailSheet) first, (AlertDialog) second, (TL_stars.SavedStarGift) result);
                return;
            case 16: {
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) first;
                String title2 = (String) second;
                TL_stars.starGiftUpgradePreview preview = (TL_stars.starGiftUpgradePreview) result;
                UpgradePreviewView upgradePreview = giftDetailSheet.upgradePreview;
                LabelView[] upgradeLabels = giftDetailSheet.labels;
                ColorButton primaryButton = giftDetailSheet.colorButton;
                // A null preview leaves the sheet unchanged, and show is not called.
                if (preview != null) {
                    // With a preview, the sample attributes feed the upgrade view and the sheet
                    // moves to step 1. The three labels and the titles receive upgrade texts, with
                    // title2 formatted into the subtitle.
                    upgradePreview.setPreviewingAttributes(preview.sample_attributes);
                    giftDetailSheet.setStep(1, false, null);
                    upgradePreview.setTitles(1, LocaleController.getString(2131750136, null), LocaleController.formatString(null, null, 2131750137, title2), null);
                    upgradeLabels[0].setText(LocaleController.getString(2131749866, null));
                    upgradeLabels[1].setText(LocaleController.getString(2131749863, null));
                    upgradeLabels[2].setText(LocaleController.getString(2131749860, null));
                    // Hint and footer are hidden before the button is restyled and the sheet is
                    // shown.
                    giftDetailSheet.hintView.setVisibility(View.GONE);
                    giftDetailSheet.footerView.setVisibility(View.GONE);
                    primaryButton.setFilled(true);
                    primaryButton.setButtonText(LocaleController.getString(2131747831, null), false, true);
                    primaryButton.setSubtext(null, false);
                    // The filled button's clicks go to a ClickHandler of kind 9 on the sheet.
                    primaryButton.setOnClickListener(new ClickHandler(giftDetailSheet, 9));
                    giftDetailSheet.show();
                }
                return;
            }
            case 17: {
                GiftSelectSheet bottomSheet = (GiftSelectSheet) first;
                GiftOptionView giftView = (GiftOptionView) second;
                TL_stars.StarGift response2 = (TL_stars.StarGift) result;
                // The gift is set on the option view before the sheet updates, so the update sees
                // the new gift.
                giftView.setGift(response2, true);
                bottomSheet.update(true);
                return;
            }
            case 18: {
                GiftPaymentSheet paymentSheet = (GiftPaymentSheet) first;
                GiftInvoice pendingPurchase = (GiftInvoice) second;
                TLRPC.TL_payments_paymentFormStarGift form = (TLRPC.TL_payments_paymentFormStarGift) result;
                ActionButton button = paymentSheet.button;
                // Loading stops only if this invoice is still the selected one. The pending entry
                // is removed either way. A non-null form is cached in loadedForms and the list
                // refreshed, while a null form leaves the invoice neither pending nor loaded.
                if (button != null && pendingPurchase == paymentSheet.selectedInvoice) {
                    button.setLoading(false);
                }
                paymentSheet.pendingInvoices.remove(pendingPurchase);
                if (form != null) {
                    paymentSheet.loadedForms.put(pendingPurchase, new InvoiceEntry(pendingPurchase, form));
                    paymentSheet.updateList(true);
                }
                return;
            }
            default: {
                // Any kind outside 0 to 18 lands here. result must be a GiftForm, passed on with
                // an OptionCallback of kind 4 that wraps the withdraw-sheet array.
                ResponseCallback responseCallback = (ResponseCallback) first;
                WithdrawSheet[] withdrawSheets = (WithdrawSheet[]) second;
                responseCallback.onResult((GiftForm) result, new OptionCallback(withdrawSheets, 4));
                return;
            }
        }
    }
}
