/*
 * Packs several unrelated callbacks into one class: each instance holds a kind tag plus two
 * untyped slots, target and argument, and each interface method casts those slots to the types it
 * expects. Only onClick and handleSelection branch on kind. Every other method assumes a single
 * pairing of target and argument, so building an instance with the wrong objects fails with
 * ClassCastException only when that callback fires. Uses include picking or buying a gift from a
 * list, loading stored events with their metadata from SQLite, choosing subtitle extractors,
 * confirming dialog input, sharing a text to chosen dialogs and fading in a camera preview before
 * a delayed scan.
 */
package app.ui3;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.car.app.IStartCarApp;
import androidx.car.app.notification.CarAppNotificationBroadcastReceiver;

import app.alerts.DialogHelper;
import app.currency.PaymentCurrency;
import app.events.builder.EventRecordBuilder;
import app.events.context.DeliveryContextBuilder;
import app.events.model.DeliveryContext;
import app.transportapi.EventPriority;
import app.events.store.EventStore;
import app.events.store.MetadataEntry;
import app.events.store.StoreConfig;
import app.events.store.StoreFunction;
import app.events.store.StoredEvent;
import app.extractor.ExtractorFactory;
import app.extractor.StreamExtractor;
import app.fallback.UnknownFormatExtractor;
import app.format.TrackFormat;
import app.gifts.ui.GiftSaleController;
import app.gifts.ui.GiftsScreen;
import app.gifts.ui.NameInputField;
import app.gifts.ui.NumberSettingSheet;
import app.gifts.ui.SortMenuHost;
import app.gifts.ui.SortMenuListener;
import app.gifts.ui.StickerSetSearcher;
import app.listeners.ListenerEvent;
import app.media.ActionButton;
import app.playback.LoadDataInfo;
import app.playback.MediaPeriodKey;
import app.playback.SourceEventListener;
import app.playback.SubtitleSourceFactory;
import app.progress.ButtonProgress;
import app.share.ShareFlow;
import app.sharelink.QrScannerView;
import app.stars.BalanceProvider;
import app.gifts.sheets.ChatGiftHelper;
import app.stars.FiveArgCallback;
import app.gifts.sheets.GiftDetailSheet;
import app.stars.SheetTask;
import app.subtitle.SubtitleStreamExtractor;
import app.telemetry.SourceEventContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.GiftSaleListener;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.PeerNames;
import org.telegram.messenger.DialogTopic;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.SendMessageParams;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.camera.CameraView;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.CellEditText;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.ChatPickerHooks;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BaseSheet;
import org.telegram.ui.Components.ItemTapListener;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.GiftCell;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PasswordCheckCallback;
import org.telegram.ui.TopicsListFragment;
import org.telegram.ui.ResaleBuyCallback;
import org.telegram.ui.TwoStepVerificationActivity;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.WalletLoadCallback;

/**
 * Shared callback whose behaviour for multi-purpose methods is selected by {@code kind}.
 */
public final class CallbackDispatcher implements ChatPickerHooks, StoreFunction, androidx.car.app.utils.b_2,
        ExtractorFactory, ListenerEvent, AlertDialog.OnButtonClickListener, FiveArgCallback, GiftSaleListener, ItemTapListener,
        CameraView.CameraViewDelegate, PasswordCheckCallback, DialogSelectionDelegate {
    /**
     * Selects the branch in onClick (7, 8 or any other value) and in handleSelection (0 or any
     * other value); every other method ignores it.
     */
    public final int kind;
    /**
     * Main object the callback acts on; its runtime type must match the cast in whichever method
     * will be invoked for this instance.
     */
    public final Object target;
    /**
     * Second payload paired with target; its expected type likewise depends on the method that
     * fires.
     */
    public final Object argument;

    public CallbackDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Forwards a format-change notification to the listener passed in, using the window index and
     * period id held by the SourceEventContext in target and the LoadDataInfo in argument.
     */
    @Override
    public final void accept(Object obj) {
        SourceEventContext eventContext = (SourceEventContext) this.target;
        LoadDataInfo loadData = (LoadDataInfo) this.argument;
        ((SourceEventListener) obj).onFormatChanged(eventContext.windowIndex, (MediaPeriodKey) eventContext.periodId, loadData);
    }

    /**
     * Handles a tap on a gift row. It blocks exported gifts when the host restricts them and buys
     * unique gifts that are for sale. It blocks saved gifts whose craft time is still ahead.
     * Otherwise it hands the gift to the host callback and closes the host.
     */
    @Override
    public final void onItemTap(float x, float y, int position, View view) {
        SortMenuHost sortMenuHost = (SortMenuHost) this.target;
        SortMenuListener sortMenuListener = (SortMenuListener) this.argument;
        // The position is shifted by one before lookup, so a tap at position 1 reads item 0; a
        // null item makes the whole tap do nothing.
        ListItem item = sortMenuHost.adapter.getItem(position - 1);
        if (item != null) {
            Object itemObject = item.object;
            // Rows whose object is not a StarGift are ignored without feedback.
            if (!(itemObject instanceof TL_stars.StarGift)) {
                return;
            }
            TL_stars.StarGift starGift = (TL_stars.StarGift) itemObject;
            boolean forSale = item.forSale;
            // A gift with a non-empty gift_address is refused with an info dialog while
            // restrictExported is set, and this check runs before any purchase or selection.
            if (!TextUtils.isEmpty(starGift.gift_address) && sortMenuHost.restrictExported) {
                AlertDialog.Builder builder = new AlertDialog.Builder(0, sortMenuHost.getContext(), sortMenuHost.resourcesProvider);
                builder.dialog.title = LocaleController.getString(2131749792, null);
                builder.dialog.message = LocaleController.getString(2131749793, null);
                DialogHelper.showWithButton(null, 2131747831, builder, null);
                return;
            }
            // A unique gift marked for sale is bought for the current user instead of being
            // returned to the caller. The host is not dismissed here. The progress dialog is
            // scheduled with a 400 ms delay and handed to ResaleBuyCallback along with the
            // currency and buyer id.
            if (forSale && starGift instanceof TL_stars.TL_starGiftUnique) {
                TL_stars.TL_starGiftUnique uniqueGift = (TL_stars.TL_starGiftUnique) item.object;
                AlertDialog progressDialog = new AlertDialog(3, sortMenuHost.getContext(), null);
                progressDialog.showDelayed(400L);
                long selfId = UserConfigStore.getInstance(sortMenuHost.account).getClientUserId();
                // resale_ton_only forces payment in TON; any other unique gift is paid in STARS.
                PaymentCurrency currency = uniqueGift.resale_ton_only ? PaymentCurrency.TON : PaymentCurrency.STARS;
                BalanceProvider.getInstance(sortMenuHost.account, currency).buyGift(uniqueGift, selfId, null, true, new ResaleBuyCallback(sortMenuHost, progressDialog, currency, uniqueGift, selfId));
                return;
            } else {
                if (!forSale) {
                    // Linear search for the saved entry wrapping this exact gift object. Matching
                    // uses ==, so an equal but distinct instance is not found and savedStarGift
                    // ends as null, which skips the craft check.
                    ArrayList savedGifts = sortMenuListener.giftsAdapter.gifts;
                    int size = savedGifts.size();
                    int index = 0;
                    TL_stars.SavedStarGift savedStarGift;
                    while (true) {
                        if (index >= size) {
                            savedStarGift = null;
                            break;
                        }
                        Object next = savedGifts.get(index);
                        index++;
                        savedStarGift = (TL_stars.SavedStarGift) next;
                        if (savedStarGift.gift == starGift) {
                            break;
                        }
                    }
                    // can_craft_at is compared with server time. For example, can_craft_at 1000
                    // with current time 900 shows a dialog with the formatted date and stops. A
                    // current time of 1000 or later, or a can_craft_at of 0, falls through to
                    // selection.
                    if (savedStarGift != null && savedStarGift.can_craft_at > 0) {
                        int currentTime = ConnectionsManager.getInstance(sortMenuHost.account).getCurrentTime();
                        if (savedStarGift.can_craft_at > currentTime) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(sortMenuHost.getContext());
                            builder2.dialog.title = LocaleController.getString(2131749755, null);
                            builder2.dialog.message = AndroidUtilities.replaceTags(LocaleController.formatString(null, null, 2131749756, LocaleController.formatDate(savedStarGift.can_craft_at, true)));
                            DialogHelper.showWithButton(null, 2131747831, builder2, null);
                            return;
                        }
                    }
                }
            }
            // Reached for gifts not for sale that pass the craft check, and for for-sale gifts
            // that are not unique.
            sortMenuHost.giftCallback.onResult(starGift);
            sortMenuHost.dismiss();
        }
    }

    /**
     * Loads up to loadBatchSize events from the given database for the requested priority. It then
     * tops the batch up from the other priorities in enum order until it is full. Finally it
     * attaches each event's metadata rows and returns the list.
     */
    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.target;
        DeliveryContext deliveryContext = (DeliveryContext) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = eventStore.config;
        ArrayList<StoredEvent> events = eventStore.loadEvents(database, deliveryContext, config.loadBatchSize);
        EventPriority[] priorities = EventPriority.values();
        int length = priorities.length;
        int priorityIndex = 0;
        while (true) {
            if (priorityIndex >= length) {
                break;
            }
            EventPriority priority = priorities[priorityIndex];
            // The requested priority was already loaded before the loop, so it is skipped here to
            // avoid loading its events twice.
            if (priority != deliveryContext.priority) {
                // remaining shrinks as each priority adds events. For example, a batch size of 100
                // with 70 loaded asks the next priority for at most 30, and the loop stops once
                // nothing remains.
                int remaining = config.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                DeliveryContextBuilder contextBuilder = DeliveryContext.builder();
                contextBuilder.setBackendName(deliveryContext.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                contextBuilder.priority = priority;
                // Backend name and extras are copied from the original context so only the
                // priority differs between queries.
                contextBuilder.extras = deliveryContext.extras;
                events.addAll(eventStore.loadEvents(database, contextBuilder.build(), remaining));
            }
            priorityIndex++;
        }
        HashMap map = new HashMap();
        // Builds an IN clause from the numeric event ids; for example, ids 4, 7 and 9 give
        // event_id IN (4,7,9), and an empty list gives event_id IN ().
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            sb.append(events.get(index).id);
            if (index < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            // Groups metadata rows by event id into one set per event; the cursor is closed in
            // finally even if reading a row throws.
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set metadata = (Set) map.get(eventId);
                if (metadata == null) {
                    metadata = new HashSet();
                    map.put(eventId, metadata);
                }
                metadata.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Each event that has metadata is replaced in place through the iterator by a rebuilt
        // StoredEvent with the same id and context. Events without metadata stay unchanged, so the
        // loading order is kept.
        ListIterator<StoredEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            StoredEvent storedEvent = iterator.next();
            long eventId = storedEvent.id;
            if (map.containsKey(eventId)) {
                EventRecordBuilder recordBuilder = storedEvent.event.toBuilder();
                for (MetadataEntry entry : (Set<MetadataEntry>) map.get(eventId)) {
                    recordBuilder.addMetadata(entry.name, entry.value);
                }
                iterator.set(new StoredEvent(eventId, storedEvent.context, recordBuilder.build()));
            }
        }
        return events;
    }

    /**
     * Returns a single extractor for the format in argument. When the parser factory supports the
     * format, it is a subtitle extractor built on a parser from that factory; otherwise it is an
     * UnknownFormatExtractor. uri and map are not read.
     */
    @Override
    public final StreamExtractor[] createExtractors(Uri uri, Map map) {
        SubtitleSourceFactory sourceFactory = (SubtitleSourceFactory) this.target;
        TrackFormat format = (TrackFormat) this.argument;
        return new StreamExtractor[]{sourceFactory.parserFactory.supportsFormat(format)
                ? new SubtitleStreamExtractor(sourceFactory.parserFactory.createParser(format), null)
                : new UnknownFormatExtractor(format)};
    }

    /**
     * Passes the SRP password proof to the gift helper together with the verification screen, with
     * false and 0L as fixed arguments.
     */
    @Override
    public final void onPasswordChecked(TLRPC.TL_inputCheckPasswordSRP srp) {
        ((ChatGiftHelper) this.target).checkPassword(false, 0L, srp, (TwoStepVerificationActivity) this.argument);
    }

    /**
     * Button handler shared by three dialogs, chosen by kind: a number entry, a short name entry
     * and a wallet-backed gift action.
     */
    @Override
    public final void onClick(AlertDialog dialog, int which) {
        int currentKind = this.kind;
        Object obj = this.argument;
        switch (currentKind) {
            // Parses the trimmed text as an int. Empty, non-numeric or out-of-range text shakes
            // the field, logs the error and returns without dismissing, so the dialog stays open
            // for correction.
            case 7:
                NumberSettingSheet settingSheet = (NumberSettingSheet) this.target;
                EditText editText = (CellEditText) obj;
                String text = editText.getText().toString().trim();
                try {
                    int value = Integer.parseInt(text);
                    // The parsed value is applied to the sheet before the picker is moved to it,
                    // and the dialog closes only after both succeed.
                    settingSheet.applyValue(value);
                    settingSheet.valuePicker.setValue(value);
                } catch (Throwable th) {
                    AndroidUtilities.shakeView(editText);
                    FileLog.error(th);
                    return;
                }
                dialog.dismiss();
                break;
            // Accepts names of 1 to 12 characters, counted without trimming. For example, a
            // 13-character entry shakes the field and keeps the dialog open.
            case 8:
                EditText editText2 = (NameInputField) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) obj;
                String string = editText2.getText().toString();
                if (string.length() <= 0 || string.length() > 12) {
                    AndroidUtilities.shakeView(editText2);
                } else {
                    resultReceiver.onResult(string);
                    dialog.dismiss();
                }
                break;
            // Starts the pressed button's progress indicator and registers a WalletLoadCallback
            // carrying a SheetTask for the envelope bundle; the dialog is not dismissed on this
            // path.
            default:
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) this.target;
                EnvelopeBundle envelopeBundle = (EnvelopeBundle) obj;
                ButtonProgress progress = dialog.getButtonProgress(which, true, true);
                progress.start();
                int account = giftDetailSheet.account;
                SheetTask sheetTask = new SheetTask(giftDetailSheet, progress, envelopeBundle, 1);
                WalletAccount walletController = WalletAccount.getInstance(account);
                walletController.addLoadListener(new WalletLoadCallback(account, sheetTask, walletController));
                break;
        }
    }

    /**
     * Sends the text in argument as a separate message to each selected dialog, closes the picker
     * and reports a dialog id to DisplayList.onShared, always returning true. Kind 0 takes the
     * account from a LinkShareSheet and any other kind from a ShareFlow. message, notify,
     * scheduleDate and the remaining parameters are not read.
     */
    @Override
    public final boolean handleSelection(DialogsActivity fragment, ArrayList dialogs, CharSequence message, boolean param, boolean notify, int scheduleDate, int mode, TopicsListFragment subFragment) {
        switch (this.kind) {
            case 0: {
                BaseSheet sheet = (LinkShareSheet) this.target;
                String text = (String) this.argument;
                // dialogId ends as the last id sent to; with no dialogs selected it stays 0, and
                // onShared receives 0.
                long dialogId = 0;
                for (int index = 0; index < dialogs.size(); index++) {
                    dialogId = ((DialogTopic) dialogs.get(index)).a;
                    sheet.accountInstance.getSendMessagesHelper().sendMessage(SendMessageParams.of(text, dialogId, null, null, null, true, null, null, null, true, 0, 0, null, false));
                }
                fragment.finishFragment();
                DisplayList.onShared(dialogId);
                return true;
            }
            default: {
                ShareFlow shareFlow = (ShareFlow) this.target;
                String text = (String) this.argument;
                long dialogId = 0;
                for (int index = 0; index < dialogs.size(); index++) {
                    dialogId = ((DialogTopic) dialogs.get(index)).a;
                    shareFlow.accountInstance.getSendMessagesHelper().sendMessage(SendMessageParams.of(text, dialogId, null, null, null, true, null, null, null, true, 0, 0, null, false));
                }
                fragment.finishFragment();
                DisplayList.onShared(dialogId);
                return true;
            }
        }
    }

    /**
     * Toggles a single selected gift. Tapping the selected gift clears the selection to 0, and
     * tapping another gift selects it instead. The action button is enabled only while some gift
     * is selected.
     */
    @Override
    public final void run(Object itemObject, Object viewObject, Number index, Serializable tapX, Serializable tapY) {
        StickerSetSearcher stickerSetSearcher = (StickerSetSearcher) this.target;
        ActionButton actionButton = (ActionButton) this.argument;
        ListItem listItem = (ListItem) itemObject;
        View view = (View) viewObject;
        long giftId = ((TL_stars.SavedStarGift) listItem.object).gift.id;
        if (stickerSetSearcher.selectedGiftId == giftId) {
            stickerSetSearcher.selectedGiftId = 0L;
        } else {
            stickerSetSearcher.selectedGiftId = giftId;
        }
        actionButton.setEnabled(stickerSetSearcher.selectedGiftId != 0);
        // Only the current children of the parent ViewGroup are re-checked, so each GiftCell shows
        // checked exactly when its id equals the new selection.
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                View childAt = viewGroup.getChildAt(childIndex);
                if (childAt instanceof GiftCell) {
                    GiftCell giftCell = (GiftCell) childAt;
                    giftCell.setChecked(stickerSetSearcher.selectedGiftId == giftCell.getGiftId(), true);
                }
            }
        }
    }

    /**
     * Removes the sold gift from the adapter list, reloads the list and shows a sale notice. It
     * then refreshes the balance indicator when a launch activity exists.
     */
    @Override
    public final void onGiftSold(TL_stars.TL_starGiftUnique uniqueGift, long peerId, boolean confirmed) {
        GiftSaleController saleController = (GiftSaleController) this.target;
        TL_stars.SavedStarGift savedStarGift = (TL_stars.SavedStarGift) this.argument;
        GiftsScreen screen = saleController.screen;
        saleController.giftsAdapter.gifts.remove(savedStarGift);
        saleController.reload(true);
        int account = saleController.account;
        // The notice differs for a gift sent to the current user and one sent to another peer,
        // which is named in the text. Both notices stay until dismissed because they are sticky.
        if (peerId == UserConfigStore.getInstance(account).getClientUserId()) {
            AlertHelper alertHelper = AlertHelper.of(screen.container);
            TLRPC.Document document = uniqueGift.getDocument();
            String title = LocaleController.getString(2131752887, null);
            StringBuilder builder = new StringBuilder().append(uniqueGift.title).append(" #");
            Bulletin noticeBar = alertHelper.createStickerNotice(document, title, LocaleController.formatString(null, null, 2131752888, ContextUtils.appendNumber(uniqueGift.num, ',', builder)));
            noticeBar.sticky = true;
            noticeBar.show();
        } else {
            Bulletin noticeBar = AlertHelper.of(screen.container)
                    .createStickerNotice(uniqueGift.getDocument(), LocaleController.getString(2131752885, null), LocaleController.formatString(null, null, 2131752886, PeerNames.getDisplayName(account, peerId)));
            noticeBar.sticky = true;
            noticeBar.show();
        }
        // LaunchActivity.instance can be null, in which case the balance refresh is skipped.
        LaunchActivity launchActivity = LaunchActivity.instance;
        if (launchActivity != null) {
            launchActivity.balanceIndicator.update(true);
        }
    }

    /**
     * Starts the car app by passing the intent in argument to the IStartCarApp held in target.
     */
    @Override
    public final void call() {
        int receiverState = CarAppNotificationBroadcastReceiver.a;
        ((IStartCarApp) this.target).startCarApp((Intent) this.argument);
    }

    /**
     * Returns false for every fragment passed in.
     */
    @Override
    public final boolean shouldIntercept(DialogsActivity fragment) {
        return false;
    }

    /**
     * Preview movement is ignored.
     */
    @Override
    public final void onPreviewMoved(View view, float x, float y) {
    }

    /**
     * Returns false for every view, whatever was clicked.
     */
    @Override
    public final boolean onPreviewClicked(View view) {
        return false;
    }

    /**
     * Always reports no extra option.
     */
    @Override
    public final boolean hasExtraOption() {
        return false;
    }

    /**
     * Fades the camera view in over 180 ms and, unless the scanner is dismissed, already has a
     * task pending or is scanning, schedules the scan task 150 ms later.
     */
    @Override
    public final void onCameraInit() {
        QrScannerView qrScannerView = (QrScannerView) this.target;
        ((CameraView) this.argument).animate().alpha(1.0f).setDuration(180L).start();
        if (qrScannerView.dismissed || qrScannerView.blurPending || qrScannerView.scanning) {
            return;
        }
        // blurPending is set before posting, so a second init while the task is queued returns
        // early instead of posting it twice.
        qrScannerView.blurPending = true;
        qrScannerView.scanHandler.postDelayed(qrScannerView.scanTask, 150L);
    }
}
