/*
 * Builds a vertical form: a recipient header, a hidden card view, a centred amount field, a
 * balance line that toggles the unit, a comment field and a send button. The address is either
 * given directly or comes with the recipient's profile, from the cache or from the D0
 * notification, and refresh enables the button only once it is known. send converts the amount to
 * nanotons, asks the server for the address's state, and shows a confirmation sheet. Its confirm
 * callback leads to transfer, which authenticates, prepares the request, sends it and hands the
 * result to onSent. onSent records a pending row, lowers the local balance, closes the form and
 * flies the sheet's tile into the screen below.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.media.ActionButton;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.EjectView;

import requests.RequestType;

/**
 * Send screen: the amount (in TON, or in the chosen currency) and a comment for a transfer to a
 * user's wallet or to an address. The header with the recipient shrinks as the form takes over.
 */
public class CollapsingHeaderFragment extends BaseFragment implements org.telegram.messenger.NotificationDelegate {
    /**
     * Null when the form was opened for an address.
     */
    public final TLRPC.User account;
    /**
     * Set later by showCard when the form was opened for a user.
     */
    public String address;
    public View expandedHeader;
    public View collapsedHeader;
    public EditText focusView;
    public EditText commentView;
    public TextView balanceView;
    public ActionButton loadingView;
    /** The recipient's wallet card, shown under the header once the profile has brought it; a tap opens it. */
    public EjectView cardView;
    public TL_wallet.card card;
    public boolean pendingFocus = true;
    /** What a transfer link asks for: the amount in nanotons (0: none) and the comment. */
    public long presetAmount;
    public String presetComment;
    /**
     * Only becomes true while a currency rate exists.
     */
    public boolean fiatMode;
    /**
     * The collapse already reached. updateLayout scales the header's fade by 1 − progress, and
     * createView runs WalletTask kind 1 while it is below 1.
     */
    public float progress;
    public float animationProgress;
    public q1.f_2 progressAnim;
    public q1.f_2 currentAnimation;

    public CollapsingHeaderFragment(TLRPC.User user) {
        this.account = user;
    }

    public CollapsingHeaderFragment(String address) {
        this.account = null;
        this.address = address;
    }

    /**
     * Takes a comma or a dot as the decimal separator. Any text that fails to parse, empty or null
     * included, gives zero, which send rejects. Example: " 1,5 " gives 1.5.
     */
    public static BigDecimal parseAmount(String text) {
        try {
            return new BigDecimal(text.trim().replace(',', '.'));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    public static int scaleOf(BigDecimal multiplier) {
        // Decimal places after trailing zeros are stripped, clamped to 2..9. Example: 0.001 gives
        // 3, 1000 (scale −3) gives 2, and 1E-12 gives 9.
        return Math.max(2, Math.min(9, multiplier.stripTrailingZeros().scale()));
    }

    /** Units of the chosen currency per TON; one while the amount is typed in TON. */
    public final BigDecimal getRate() {
        TL_wallet.currencyRate rate = WalletAccount.getInstance(currentAccount).currencyState.getRate();
        // One in TON mode, and also when no rate is loaded, so the division in send always has a
        // divisor.
        return fiatMode && rate != null ? BigDecimal.valueOf(rate.rate) : BigDecimal.ONE;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle(recipientName());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackground));
        TextView header = new TextView(context);
        header.setTextSize(1, 20);
        header.setGravity(Gravity.CENTER);
        header.setText(recipientName());
        header.setOnClickListener(v -> {
            // Only a user recipient reacts to a tap on the header; address-only forms ignore it.
            if (account != null) {
                new WalletTask(this, 5).run();
            }
        });
        expandedHeader = header;
        layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The collapsed header is the action bar's own title, not a new view.
        collapsedHeader = actionBar.getTitleTextView();
        cardView = new EjectView(context);
        cardView.setCardDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), 0xff3d8ef6));
        cardView.setVisibility(View.GONE);
        // The card view stays GONE until showCard, so card is already set when a tap can reach it.
        cardView.setOnClickListener(v -> new WalletCardDialog(this, cardView, account, card).show());
        layout.addView(cardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(96)));
        focusView = new EditText(context);
        focusView.setTextSize(1, 34);
        focusView.setGravity(Gravity.CENTER);
        focusView.setHint("0");
        // The number keyboard, with both decimal separators let through to DecimalInputFilter.
        focusView.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        // The raw input type brings up the decimal keyboard without replacing the key listener set
        // just above.
        focusView.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        focusView.setFilters(new InputFilter[]{new DecimalInputFilter(this)});
        layout.addView(focusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        balanceView = new TextView(context);
        balanceView.setGravity(Gravity.CENTER);
        balanceView.setOnClickListener(v -> {
            // The toggle ends in fiat only from TON with a rate loaded. Otherwise it falls back to
            // TON. The amount is cleared because its unit changed.
            fiatMode = !fiatMode && WalletAccount.getInstance(currentAccount).currencyState.getRate() != null;
            focusView.setText("");
            refresh();
        });
        layout.addView(balanceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentView = new CounterEditText(context, getResourceProvider());
        commentView.setHint(LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletComment, null));
        layout.addView(commentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingView = new ActionButton(context, getResourceProvider(), true);
        loadingView.setRoundRadius(24);
        loadingView.setText(LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletSend, null));
        loadingView.setOnClickListener(v -> send());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48));
        buttonParams.topMargin = AndroidUtilities.dp(16);
        layout.addView(loadingView, buttonParams);
        fragmentView = layout;
        // Only a user recipient without a known address waits for the profile.
        if (account != null && address == null) {
            TLRPC.UserFull full = AccountManager.getInstance(currentAccount).getUserFull(account.id);
            if (full != null && full.wallet_card != null) {
                showCard(full.wallet_card);
            } else {
                // The recipient's address comes with the profile; the button waits for it.
                getNotificationCenter().addObserver(this, NotificationCenter.D0);
                AccountManager.getInstance(currentAccount).loadFullUser(account, true, classGuid);
            }
        }
        // A preset amount is written in TON, which fits because fiatMode starts false.
        if (presetAmount > 0) {
            focusView.setText(WalletAccount.formatDecimal(presetAmount, false));
        }
        if (presetComment != null) {
            commentView.setText(presetComment);
        }
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        // Until the wallet loads, the balance line shows whatever getBalance gives, and the
        // listener refreshes it later.
        if (!wallet.isLoaded()) {
            // Opened from a link: the balance comes with the wallet's state.
            wallet.addLoadListener(this::refresh);
        }
        refresh();
        // Posted so that WalletTask kind 0 runs after the view is attached and laid out.
        focusView.post(new WalletTask(this, 0));
        // A form whose collapse is already complete skips WalletTask kind 1.
        if (progress < 1f) {
            new WalletTask(this, 1).run();
        }
        return fragmentView;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // args[1] is read as the full user. Replies for other users, or without a card, are
        // ignored, and the send button then stays disabled.
        TLRPC.UserFull full = (TLRPC.UserFull) args[1];
        if (full.id == this.account.id && full.wallet_card != null) {
            showCard(full.wallet_card);
            refresh();
        }
    }

    private void showCard(TL_wallet.card card) {
        this.card = card;
        // The card's address becomes the transfer target, so refresh can enable sending.
        address = card.address;
        cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.D0);
        super.onFragmentDestroy();
    }

    public String recipientName() {
        return account != null ? UserObject.getUserName(account) : RequestSender.formatAddress(address);
    }

    public final void refresh() {
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        if (balanceView != null) {
            CharSequence balance = fiatMode ? wallet.formatFiat(wallet.getBalance(), false) : WalletAccount.formatAmount(wallet.getBalance(), false);
            balanceView.setText(balance);
        }
        if (loadingView != null) {
            // The button can be pressed only once an address is known, whatever the amount.
            loadingView.setEnabled(!TextUtils.isEmpty(address));
        }
    }

    public final void setCollapseProgress(float value) {
        animationProgress = value;
        updateLayout();
    }

    public final void updateLayout() {
        if (expandedHeader != null) {
            // shown = 1 − clamp(animationProgress × (1 − progress)). Example: animationProgress
            // 0.5 and progress 0.2 give 0.4, so shown is 0.6 and the scale 0.92. At progress 1 the
            // header stays fully shown.
            float shown = 1f - Math.max(0f, Math.min(1f, animationProgress * (1f - progress)));
            expandedHeader.setAlpha(shown);
            expandedHeader.setScaleX(0.8f + 0.2f * shown);
            expandedHeader.setScaleY(0.8f + 0.2f * shown);
            // Both runnables run at once, told whether any of the header is still visible.
            new VisibilityRunnable(this, shown > 0f, 0).run();
            new VisibilityRunnable(this, shown > 0f, 1).run();
        }
    }

    /** Checks the amount and, with the server, the address, then shows the transfer to confirm, with the comment and, when the recipient's key is known, the lock that encrypts it. */
    public final void send() {
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        BigDecimal typed = parseAmount(focusView.getText().toString());
        if (fiatMode) {
            // A fiat amount is divided by the rate to 9 places, rounding down. Example: 12.34 at
            // rate 2.5 gives 4.936 TON.
            typed = typed.divide(getRate(), 9, RoundingMode.DOWN);
        }
        // The amount is shifted to nanotons and truncated, so 4.936 becomes 4936000000 and
        // anything smaller than a nanoton is lost.
        long nano = typed.movePointRight(9).setScale(0, RoundingMode.DOWN).longValue();
        // Rejects a zero or negative amount, one above the balance, a missing address, or a send
        // already in flight, and shakes the field.
        if (nano <= 0 || nano > wallet.getBalance() || TextUtils.isEmpty(address) || loadingView.isLoading) {
            AndroidUtilities.shakeView(focusView);
            return;
        }
        // Loading is set before the async request, which also blocks a second send through the
        // check above.
        loadingView.setLoading(true);
        wallet.requestState(address, (response, error) -> {
            loadingView.setLoading(false);
            if (error != null) {
                showFailure(((TLRPC.TL_error) error).text);
                return;
            }
            TL_wallet.walletTransaction transfer = new TL_wallet.walletTransaction();
            // A negative amount marks the transfer as outgoing in the confirmation.
            transfer.amount = -nano;
            transfer.comment = commentView.getText().toString();
            transfer.date = ConnectionsManager.getInstance(currentAccount).getCurrentTime();
            TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
            peer.address = address;
            transfer.peer = peer;
            // The recipient's public key is taken only from a TL_walletState reply. Otherwise it
            // is null and is passed on to the sheet and the transfer as null.
            byte[] key = response instanceof TL_wallet.TL_walletState ? ((TL_wallet.TL_walletState) response).public_key : null;
            WalletHomeFragment.showTransactionDialog(getParentActivity(), currentAccount, transfer,
                    (comment, encrypt, sheet) -> transfer(wallet, nano, (String) comment, (Boolean) encrypt, key, (WalletSheet) sheet),
                    null, key, null, getResourceProvider());
        });
    }

    /** Signs and sends the confirmed transfer; the sheet closes on an error, or once the sent transfer is shown (onSent). */
    private void transfer(WalletAccount wallet, long nano, String comment, boolean encrypt, byte[] recipientKey, WalletSheet sheet) {
        wallet.authenticate(new ResponseCallback() {
            @Override
            public void onResult(Object storage, Object error) {
                // Null storage means authentication failed, and error then holds the message.
                if (storage == null) {
                    sheet.dismiss();
                    showFailure((String) error);
                    return;
                }
                StickerSetView transfer = new StickerSetView();
                BalanceEntry entry = new BalanceEntry();
                entry.address = address;
                entry.amount = nano;
                entry.message = comment;
                entry.encrypt = encrypt;
                entry.publicKey = recipientKey;
                transfer.entries.add(entry);
                transfer.balance = nano;
                WalletStorage key = (WalletStorage) storage;
                // The "send:" prefix plus a random long gives each attempt its own request tag.
                wallet.engine.prepareTonConnectTransfer(key, transfer, "send:" + Utilities.random.nextLong(), new ResponseCallback() {
                    @Override
                    public void onResult(Object request, Object failure) {
                        // The storage is closed as soon as preparation answers, before the result
                        // is checked, so it is released on both paths.
                        key.close();
                        if (request == null) {
                            sheet.dismiss();
                            showFailure((String) failure);
                            return;
                        }
                        // Errors here and above close the sheet. Only a success leaves it open for
                        // onSent to animate.
                        ConnectionsManager.getInstance(currentAccount).sendRequestTyped((TL_wallet.sendTransfer) request, new RequestType(3), new ResponseCallback() {
                            @Override
                            public void onResult(Object response, Object sendError) {
                                if (sendError != null) {
                                    sheet.dismiss();
                                    showFailure(((TLRPC.TL_error) sendError).text);
                                } else {
                                    onSent(wallet, (TL_wallet.walletTransaction) response, nano, comment, sheet);
                                }
                            }
                        });
                    }
                });
            }
        }, false, false);
    }

    private void showFailure(String error) {
        loadingView.setLoading(false);
        // A null error only resets the button and shows no alert.
        if (error != null) {
            // The text strings.xml keeps under the error's code, else the error as it came.
            AlertHelper.of(this).showError(LocaleController.getString(0, error), false);
        }
    }

    /**
     * The sent transfer becomes the history's pending row and the form closes; the sheet's tile flies
     * to where the transfer now shows (the home's pending row, or its card in the chat the form was
     * opened over), and the sheet closes when it lands.
     */
    private void onSent(WalletAccount wallet, TL_wallet.walletTransaction sent, long nano, String comment, WalletSheet sheet) {
        // The button resets here because the form is about to close.
        loadingView.setLoading(false);
        TL_wallet.walletTransaction transaction = new TL_wallet.walletTransaction();
        // Under the server's id, so the history the server reports updates this row.
        transaction.id = sent.id;
        transaction.amount = -nano;
        transaction.comment = comment;
        transaction.preview = true;
        TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
        peer.address = address;
        transaction.peer = peer;
        PageLoader history = wallet.getTransactionList();
        history.addPendingTransaction(transaction);
        history.updateList();
        PendingTransfer pending = new PendingTransfer();
        pending.id = transaction.id;
        pending.amount = nano;
        wallet.pendingTransfers.add(pending);
        // The local balance drops at once, so screens show the spent amount before the server
        // reports it.
        wallet.setLocalBalance(wallet.getBalance() - nano);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletPendingChanged);
        wallet.refreshTask.run();
        // Read before finishFragment so that the layout is still at hand. Its last fragment
        // afterwards is the screen the form was opened over, and that screen picks the animation.
        ActionBarLayout layout = getParentLayout();
        finishFragment();
        BaseFragment under = layout == null ? null : layout.getLastFragment();
        // The tile is found by using its class as the view tag.
        AnimatedTile tile = sheet.container.findViewWithTag(AnimatedTile.class);
        if (tile != null && under instanceof WalletHomeFragment) {
            new WalletTransactionAnimator(sheet.rootContainer, sheet.sheetContainer, tile, (WalletHomeFragment) under, transaction, sheet::dismiss, null);
        } else if (tile != null && under instanceof ChatFragment) {
            new TransactionFlyAnimator(sheet.rootContainer, sheet.sheetContainer, tile, (ChatFragment) under, transaction, sheet::dismiss, null);
        } else {
            // With no tile, or an underlying screen other than the home or a chat, the sheet
            // simply closes.
            sheet.dismiss();
        }
    }
}
