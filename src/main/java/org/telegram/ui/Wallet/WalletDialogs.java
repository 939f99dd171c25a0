/*
 * Builds and shows the wallet confirmation sheets for a connected app: one asks to sign a request
 * payload, the other lists balance entries before a change. Both share one shape: a header with
 * the user's avatar, name and optional username, a scrolling body, a two-button footer, and a
 * TransferState that links the dialog to the caller's ConnectCallback and holds its refresh task.
 * showDialog makes each sheet non-cancelable, routes its cancel and dismiss handlers to that
 * state, and posts a delayed task. Two helpers create a random session and fetch an account's
 * wallet state init through the crypto engine.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.media.ActionButton;
import app.telemetry.LayoutParamsFactory;
import tasks.DispatchTask;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UiHelper;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.CleanupTask;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.DialogCallback;

import ru.koddela.telegram.demo.R;

public abstract class WalletDialogs {
    public static final ArrayList pendingRequests = new ArrayList<>();

    /**
     * Appends a 76dp round avatar and the title, then either an "@" username subtitle or a plain
     * 12dp spacer, so the content below always keeps a gap when the user has no username.
     */
    public static void addHeader(Context context, LinearLayout layout, TLRPC.User user, CharSequence title, ThemeResourcesProvider resources) {
        NftImageView avatar = new NftImageView(context);
        avatar.setRoundRadius(AndroidUtilities.dp(38.0f));
        AvatarDrawable avatarDrawable = new AvatarDrawable((ThemeResourcesProvider) null);
        avatarDrawable.setInfo(user);
        avatar.setForUser(user, avatarDrawable);
        layout.addView(avatar, LayoutParamsFactory.createLinear(76, 76, 1, 0, 24, 0, 0));
        TextView textView = RequestSender.createTextView(20, context, title, resources);
        textView.setTypeface(AndroidUtilities.getTypeface());
        layout.addView(textView, LayoutParamsFactory.createLinearMargins(24.0f, 12.0f, 24.0f, 0.0f, -1, -2));
        String nick = UserObject.getUsername(user);
        if (!TextUtils.isEmpty(nick)) {
            layout.addView(RequestSender.createSubtitleView(context, "@" + nick, resources), LayoutParamsFactory.createLinear(-2, -2, 1, 36, 6, 36, 12));
        } else {
            layout.addView(new View(context), LayoutParamsFactory.createLinearSize(-1, 12));
        }
    }

    /**
     * The sheet is marked non-cancelable before showing; its cancel callback and dismiss listener
     * both point at the shared state, and a WalletTaskRunner in mode 2 is posted to the UI thread
     * 700 ms after show().
     */
    public static void showDialog(ResultListener dialog, TransferState s) {
        dialog.cancelable = false;
        dialog.onCancel = new DialogCallback(s, 3);
        dialog.setOnDismissListener(new DismissCallback(s, 0));
        dialog.show();
        AndroidUtilities.runOnUIThread(new WalletTaskRunner(2, s, dialog), 700L);
    }

    /**
     * Builds the signing sheet for a request JSON. When its "type" is "text", the raw payload text
     * is shown in monospace with a warning above the buttons; for any other type a fixed localized
     * line is shown in place of the payload.
     */
    public static void showRequestDialog(Context context, int currentAccount, TLRPC.User user, JSONObject request, String origin, byte[] ref, ThemeResourcesProvider resources, ConnectCallback callback) {
        WalletAccount account = WalletAccount.getInstance(currentAccount);
        // A missing or different type counts as non-text, which switches the label, colours,
        // margins and text sizes below.
        boolean isText = "text".equals(request.optString("type"));
        ResultListener dialog = new ResultListener(context, resources);
        dialog.setBackgroundColor(Theme.getColor(Theme.sheetBackground, resources));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        addHeader(context, layout, user, LocaleController.formatString(null, null, 2131743129, UserObject.getUserName(user)), resources);
        LinearLayout payloadSection = ContextUtils.newLinearLayout(context, 1);
        payloadSection.setPadding(AndroidUtilities.dp(20.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(20.0f), AndroidUtilities.dp(16.0f));
        ShapeDrawable bg = Theme.createRoundRectDrawable(AndroidUtilities.dp(16.0f), Theme.getColor(Theme.cardBackground, resources));
        ColorPair colors = ThemeUtils.keyOf(Theme.cardBackground);
        payloadSection.setBackground(bg);
        ThemeUtils.bindBackground(payloadSection, bg, colors, null, resources);
        TextView textView = RequestSender.createTextView(14, context, LocaleController.getString(isText ? 2131742943 : 2131743117, null), resources);
        textView.setGravity(3);
        textView.setTypeface(AndroidUtilities.getTypeface());
        ThemeUtils.setTextColor(textView, isText ? Theme.titleColor : Theme.subtextColor, resources);
        payloadSection.addView(textView, LayoutParamsFactory.createLinearMargins(0.0f, 0.0f, 0.0f, isText ? 12.0f : 4.0f, -1, -2));
        TextView textView2 = RequestSender.createTextView(isText ? 14 : 16, context,
                isText ? request.optString("text") : LocaleController.getString(2131743116, null), resources);
        textView2.setGravity(3);
        if (isText) {
            textView2.setTypeface(Typeface.MONOSPACE);
        }
        payloadSection.addView(textView2, LayoutParamsFactory.createLinearSize(-1, -2));
        // The payload card gets its own ScrollView, built with 320, and that scroller is placed
        // inside the page scroll view that becomes the body.
        ScrollView scroller = new ContactsSyncFragment(context, 320);
        scroller.addView(payloadSection);
        layout.addView(scroller, LayoutParamsFactory.createLinearMargins(12.0f, 4.0f, 12.0f, 0.0f, -1, -2));
        WalletPageScrollView scroll = new WalletPageScrollView(context);
        scroll.getContent().addView(layout, LayoutParamsFactory.createContent(-2.0f, -1));
        dialog.setBodyView(scroll);
        LinearLayout footer = ContextUtils.newLinearLayout(context, 1);
        if (isText) {
            TextView warning = RequestSender.createTextView(14, context, LocaleController.getString(2131742962, null), resources);
            warning.setGravity(3);
            ThemeUtils.setTextColor(warning, Theme.subtitleColor, resources);
            footer.addView(warning, LayoutParamsFactory.createLinearMargins(36.0f, 12.0f, 36.0f, 0.0f, -1, -2));
        }
        LinearLayout line2 = new LinearLayout(context);
        line2.setPadding(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f));
        ActionButton declineButton = new ActionButton(context, resources, true);
        declineButton.setRoundRadius(24);
        declineButton.setSecondaryStyle();
        declineButton.setText(LocaleController.getString(2131752589, null));
        ActionButton signButton = UiHelper.createRoundedView(24, context, resources, true);
        signButton.setText(LocaleController.getString(2131742945, null));
        line2.addView(declineButton, LayoutParamsFactory.createLinearWeight(1.0f, 0, 44, 0, 6, 0));
        line2.addView(signButton, LayoutParamsFactory.createLinearWeight(1.0f, 0, 44, 6, 0, 0));
        footer.addView(line2);
        dialog.setFooterView(footer);
        // The state is created only after both buttons exist, because the refresh task is built
        // from them. The task is stored on the state before the listeners are attached and before
        // the dialog is shown.
        TransferState s = new TransferState(dialog, callback);
        ReceiveRequest refreshData = new ReceiveRequest(9, s, signButton, declineButton);
        s.task = refreshData;
        // Decline uses WalletClickListener in mode 1, while the share button of the accounts sheet
        // uses mode 0.
        WalletClickListener click = new WalletClickListener(s, 1);
        declineButton.setOnClickListener(click);
        // The sign handler receives what it needs to answer the request: account, origin, request
        // JSON, user, ref bytes, refresh task, state and dialog.
        signButton.setOnClickListener(new AccountClickListener(currentAccount, signButton, origin, request, user, resources, refreshData, account, s, dialog, ref));
        showDialog(dialog, s);
        // The refresh task runs once right after the dialog is shown.
        refreshData.run();
    }

    /**
     * Builds the sheet showing a card with the first entry's address holder name and the total
     * balance in crypto and fiat, followed by one row per balance entry. view.entries must hold at
     * least one entry, since the card reads entries.get(0).
     */
    public static void showAccountsDialog(Context context, int currentAccount, TLRPC.User user, StickerSetView view, String origin, byte[] ref, ThemeResourcesProvider resources, ConnectCallback callback) {
        WalletAccount account = WalletAccount.getInstance(currentAccount);
        ResultListener dialog = new ResultListener(context, resources);
        dialog.setBackgroundColor(Theme.getColor(Theme.sheetBackground, resources));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        addHeader(context, layout, user, LocaleController.formatString(null, null, 2131743128, UserObject.getUserName(user)), resources);
        CardView cardView = new CardView(context, R.drawable.wallet_card_info, 24);
        cardView.getCardHolderView().setMaxLines(2);
        cardView.getCardHolderView().setSingleLine(false);
        cardView.setCardHolder(BackupFragment.getCardHolder(((BalanceEntry) view.entries.get(0)).address));
        cardView.getBalanceView().setText(RequestSender.formatBalance(view.balance));
        cardView.getUsdBalanceView().setText(account.formatFiat(view.balance, false));
        layout.addView(cardView, LayoutParamsFactory.createLinearSize(-1, -2));
        ViewGroup accountsLayout = RequestSender.createSection(context, LocaleController.getString(2131743140, null), resources);
        for (BalanceEntry entry : (List<BalanceEntry>) view.entries) {
            // An entry with no name, or one that carries a message, gets the first title. Only a
            // named entry without a message gets the second.
            int title = (entry.name == null || entry.message != null) ? 2131742914 : 2131743086;
            // Each amount is negated before formatting, so an entry amount of 5 is passed in as
            // -5.
            View item = RequestSender.createAccountRow(context, LocaleController.getString(title, null), LocaleController.formatString(null, null, 2131742909, RequestSender.formatAddress(entry.address)), RequestSender.formatAmount(-entry.amount), entry.message, resources);
            accountsLayout.addView(item, LayoutParamsFactory.createLinearSize(-1, -2));
        }
        ScrollView listScroller = new ContactsSyncFragment(context, 240);
        listScroller.addView(accountsLayout);
        layout.addView(listScroller, LayoutParamsFactory.createLinearMargins(12.0f, 6.0f, 12.0f, 0.0f, -1, -2));
        WalletPageScrollView sv = new WalletPageScrollView(context);
        sv.getContent().addView(layout, LayoutParamsFactory.createContent(-2.0f, -1));
        dialog.setBodyView(sv);
        LinearLayout footer = ContextUtils.newLinearLayout(context, 1);
        // The warning starts with no text; the update task below receives this view.
        TextView warning = RequestSender.createTextView(14, context, null, resources);
        ThemeUtils.setTextColor(warning, Theme.subtitleColor, resources);
        footer.addView(warning, LayoutParamsFactory.createLinearMargins(20.0f, 16.0f, 20.0f, 16.0f, -1, -2));
        LinearLayout line2 = new LinearLayout(context);
        line2.setPadding(AndroidUtilities.dp(16.0f), 0, AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f));
        ActionButton shareButton = new ActionButton(context, resources, true);
        shareButton.setRoundRadius(24);
        shareButton.setSecondaryStyle();
        shareButton.setText(LocaleController.getString(2131743076, null));
        line2.addView(shareButton, LayoutParamsFactory.createLinearWeight(1.0f, 0, 44, 0, 6, 0));
        ActionButton changeButton = UiHelper.createRoundedView(24, context, resources, true);
        changeButton.setText(LocaleController.getString(2131743101, null));
        line2.addView(changeButton, LayoutParamsFactory.createLinearWeight(1.0f, 0, 44, 6, 0, 0));
        footer.addView(line2);
        dialog.setFooterView(footer);
        TransferState s = new TransferState(dialog, callback);
        // A one-element array lets the refresh task, the update task, the balance observer and the
        // confirm handler all read and change the same int.
        int[] remaining = {0};
        CurrencyRefreshRunnable task = new CurrencyRefreshRunnable(s, changeButton, remaining, shareButton, 10);
        DispatchTask update = new DispatchTask(s, remaining, warning, task, account, view, 16);
        // The update task is held in an array that the observer also receives, so the observer can
        // reach it when balances change.
        Runnable[] runnables = {update};
        BalanceObserver observer = new BalanceObserver(remaining, account, view, runnables);
        // The observer is registered for walletBalanceUpdated and is also handed to a CleanupTask
        // stored on the state.
        NotificationCenter.getInstance(currentAccount).addObserver(observer, NotificationCenter.walletBalanceUpdated);
        s.cleanup = new CleanupTask(currentAccount, observer, 28);
        s.task = task;
        shareButton.setOnClickListener(new WalletClickListener(s, 0));
        changeButton.setOnClickListener(new ConfirmClickListener(s, remaining, currentAccount, view, account, changeButton, task, dialog, resources, origin, ref, user));
        showDialog(dialog, s);
        // The update runs once after the dialog is shown, instead of waiting for the first balance
        // notification.
        runnables[0].run();
    }

    /**
     * Both values come from the shared SecureRandom. The 32-byte client id is written as lowercase
     * hex (64 characters), and a separate 32-byte nonce is drawn.
     */
    public static TL_wallet.tonConnectSession createSession() {
        TL_wallet.tonConnectSession s = new TL_wallet.tonConnectSession();
        byte[] buffer = new byte[32];
        SecureRandom random = Utilities.random;
        random.nextBytes(buffer);
        s.dapp_client_id = Utilities.bytesToHex(buffer).toLowerCase(Locale.ROOT);
        s.nonce = new byte[32];
        random.nextBytes(s.nonce);
        return s;
    }

    /**
     * Asks the crypto engine, under a new throwaway session, for the account part only, then
     * decodes its walletStateInit with Base64 flag 2 (NO_WRAP). Any failure, such as a missing key
     * or bad Base64, is logged and returns null, so callers must check for null.
     */
    public static byte[] fetchStateInit(WalletStorage stg, String callbackUrl, byte[] accountId) {
        try {
            TL_wallet.tonConnectSession s = createSession();
            JSONObject param = new JSONObject().put("account", true);
            JSONObject result = WalletEngine2.tonConnectCrypto(stg, s, callbackUrl, accountId, param).getJSONObject("account");
            return Base64.decode(result.getString("walletStateInit"), 2);
        } catch (Exception ex) {
            FileLog.error(ex);
            return null;
        }
    }
}
