/*
 * Runs one of three jobs chosen by the constructor, and the same six fields carry different data
 * in each mode. Mode 0 finishes a background render: under SpanCache.lock it applies style ranges
 * only if the spannable is alive, the request is still current and the text is unchanged, then
 * retires the request. Mode 1 passes its stored call arguments to
 * VoIPPreNotificationService.handleIncomingCall. Mode 2 answers a widget session request with a
 * payload code, a wallet flow or a widget query.
 */
package app.spans;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;

import com.google.android.gms.internal.play_billing.v;

import app.core.MultiRoleHandler;
import app.stickers.MessageStore;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.voip.VoIPPreNotificationService;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.RequestCallback;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletDialogs;
import org.telegram.ui.Wallet.WalletRunnable;
import org.telegram.utils.twidget.StateInitRequest;
import org.telegram.utils.twidget.WidgetCache;
import org.telegram.utils.twidget.WidgetView;
import org.telegram.utils.twidget.WidgetMessageMedia;
import org.telegram.utils.twidget.WidgetSession;

public final class SpanTask implements Runnable {

    /**
     * Set only by the constructors, to 0, 1 or 2; any value other than 0 and 1 runs the widget
     * branch.
     */
    public final int mode;
    /**
     * Mode 0: SpannableHolder; mode 1: Intent; mode 2: WidgetSession.
     */
    public final Object source;
    /**
     * Mode 0: PendingEntry; mode 1: the phone call; mode 2: JSONObject params.
     */
    public final Object data;
    /**
     * Mode 0: MultiRoleHandler result; mode 1: Context; mode 2: address string.
     */
    public final Object context;

    /**
     * Mode 0: rendered prefix length; mode 1: session id; mode 2: action.
     */
    public final int index;
    /**
     * Mode 0: packed request id; mode 1: timestamp; mode 2: widget id.
     */
    public final long timestamp;
    /**
     * Mode 0: when true, styles are not applied; mode 1: video flag; mode 2: sets with_wallet and
     * requires a wallet widget.
     */
    public final boolean enabled;

    public SpanTask(Intent intent, TL_phone.PhoneCall phoneCall, Context context, int sessionId, long timestamp, boolean video) {
        super();
        this.mode = 1;
        this.source = intent;
        data = phoneCall;
        this.context = context;
        index = sessionId;
        this.timestamp = timestamp;
        enabled = video;
    }

    public SpanTask(WidgetSession widgetSession, int action, long nonce, JSONObject query, String address, boolean useTestnet) {
        super();
        this.mode = 2;
        this.source = widgetSession;
        index = action;
        timestamp = nonce;
        data = query;
        context = address;
        enabled = useTestnet;
    }

    public SpanTask(SpannableHolder holder, long requestId, PendingEntry entry, int charStart, boolean rtl, MultiRoleHandler contextHandler) {
        super();
        this.mode = 0;
        this.source = holder;
        timestamp = requestId;
        data = entry;
        index = charStart;
        enabled = rtl;
        context = contextHandler;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                SpannableHolder spannableHolder = (SpannableHolder) this.source;
                long requestId = (long) this.timestamp;
                PendingEntry pendingEntry = (PendingEntry) this.data;
                int charStart = this.index;
                boolean rtl = this.enabled;
                MultiRoleHandler contextHandler = (MultiRoleHandler) this.context;
                // Same lock as renderAsync, so checking and removing the entry can't interleave
                // with a new request for this key.
                synchronized (SpanCache.lock) {
                    Spannable result = spannableHolder.spannableRef.get();
                    // Does nothing when the spannable was collected or a newer request replaced
                    // this entry; the newer request's task handles its own cleanup.
                    if (result != null && spannableHolder.entries.get(Long.valueOf(requestId)) == pendingEntry) {
                        String originalText = pendingEntry.text;
                        boolean contentChanged = false;
                        // contentChanged ends true only when the text is unchanged: the snapshot
                        // length must equal charStart, fit within the spannable, and match it char
                        // by char. Example: snapshot "abc" against a spannable starting "abd"
                        // stops at index 2 and leaves it false.
                        if (charStart <= result.length() && charStart == originalText.length()) {
                            boolean same = true;
                            int i = 0;
                            while (true) {
                                if (i >= originalText.length()) {
                                    contentChanged = same;
                                    break;
                                }
                                if (result.charAt(i) != originalText.charAt(i)) {
                                    break;
                                }
                                i++;
                            }
                        }
                        if (contentChanged) {
                            // With the rtl flag set, even matching text gets no styles, though the
                            // request is still retired.
                            if (!rtl) {
                                SpanCache.applyStyleRanges(result, charStart, (v) contextHandler.primary);
                            }
                        }
                        // The request is retired whether or not the text matched, so changed text
                        // gets no styles until a new render is requested.
                        spannableHolder.entries.remove(Long.valueOf(requestId));
                        // When no request remains for this spannable, its holder leaves
                        // SpanCache.holders and a DeferredSpannable is marked detached, which
                        // makes ForwardingSpannable answer span queries from its own spans.
                        if (spannableHolder.entries.isEmpty()) {
                            int removeIdx = SpanCache.holders.indexOf(spannableHolder);
                            if (removeIdx >= 0) {
                                SpanCache.holders.remove(removeIdx);
                            }
                            if (result instanceof DeferredSpannable) {
                                ((DeferredSpannable) result).detached = true;
                            }
                        }
                        if (contentChanged) {
                            // Posted only when the text matched.
                            NotificationCenter.getGlobalInstance().postNotificationName(259);
                        }
                    }
                }
                break;
            }
            case 1: {
                VoIPPreNotificationService.handleIncomingCall((Intent) this.source, (TL_phone.PhoneCall) this.data, (Context) this.context, this.index, this.timestamp, this.enabled);
                break;
            }
            default: {
                WidgetSession session = (WidgetSession) this.source;
                int action = this.index;
                long widgetId = (long) this.timestamp;
                JSONObject params = (JSONObject) this.data;
                String address = (String) this.context;
                boolean useWallet = this.enabled;
                // A released session, or one without an outputLayer, gets no reply.
                if (session.released) {
                    break;
                }
                WidgetView controller = session.outputLayer;
                if (controller == null) {
                    break;
                }
                // Action 19 may go through the wallet flow below; every other action leads to a
                // widget query.
                if (action == 19) {
                    // Without a host the reply is payload code 3.
                    if (controller.host == null) {
                        controller.sendPayload(3, null, widgetId);
                        break;
                    }
                    WidgetMessageMedia media = WidgetCache.getWidgetOf(controller);
                    TLRPC.User botUser = null;
                    // Missing media or a zero peerId leaves botUser null, which rules out the
                    // wallet flow.
                    if (media != null && media.peerId != 0) {
                        botUser = AccountManager.getInstance(media.accountId).getUser(media.peerId);
                    }
                    BaseFragment lastFragment = LaunchActivity.getLastFragment();
                    // The wallet flow needs a wallet widget whose peer is a bot; otherwise the
                    // reply is code 5.
                    boolean isWallet = media != null
                            && WidgetCache.isWalletWidget(media)
                            && botUser != null
                            && botUser.bot;
                    if (isWallet) {
                        // Without a fragment that has a Context the reply is code 3.
                        if (lastFragment != null && lastFragment.getContext() != null) {
                            // The params "data" value is sent as UTF-8 bytes; optString gives an
                            // empty string when the key is missing.
                            byte[] payload = params.optString("data").getBytes(StandardCharsets.UTF_8);
                            Context fragmentContext = lastFragment.getContext();
                            int accountId = media.accountId;
                            ThemeResourcesProvider resourceProvider = lastFragment.getResourceProvider();
                            StateInitRequest request = new StateInitRequest(media, controller, widgetId, payload);
                            // Single-element arrays give the objects that receive them a shared
                            // mutable flag.
                            boolean[] requestDone = {false};
                            RequestCallback callback = new RequestCallback(requestDone, request);
                            WalletAccount walletAccount = WalletAccount.getInstance(accountId);
                            boolean[] taskDone = {false};
                            MessageStore task = new MessageStore(taskDone, fragmentContext, accountId, botUser, params, resourceProvider, callback, 15);
                            // A loaded wallet account runs the task now; otherwise the task is
                            // queued in pendingRequests, registered as a load listener, and a
                            // WalletRunnable sharing taskDone is scheduled on the UI thread after
                            // 10000 ms.
                            if (walletAccount.isLoaded()) {
                                task.run();
                            } else {
                                WalletDialogs.pendingRequests.add(task);
                                walletAccount.addLoadListener(task);
                                AndroidUtilities.runOnUIThread(new WalletRunnable(8, task, taskDone, callback), 10000L);
                            }
                        } else {
                            controller.sendPayload(3, null, widgetId);
                        }
                    } else {
                        controller.sendPayload(5, null, widgetId);
                    }
                } else if (controller.host == null) {
                    controller.sendPayload(3, null, widgetId);
                } else {
                    WidgetMessageMedia media = WidgetCache.getWidgetOf(controller);
                    // A query is sent only for media that allows it and, when the flag is set,
                    // only for a wallet widget; the address goes as UTF-8 bytes. Otherwise the
                    // reply is code 3.
                    if (media != null && media.canQuery && (!useWallet || WidgetCache.isWalletWidget(media))) {
                        TLRPC.TL_widgetQueryTypeData query = new TLRPC.TL_widgetQueryTypeData();
                        query.with_wallet = useWallet;
                        WidgetCache.queryWidget(media, controller, widgetId, query, address.getBytes(StandardCharsets.UTF_8));
                    } else {
                        controller.sendPayload(3, null, widgetId);
                    }
                }
                break;
            }
        }
    }
}
