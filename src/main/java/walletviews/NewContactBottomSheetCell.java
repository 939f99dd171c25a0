/*
 * Binds one wallet transaction into the sheet's views each time bind or accept receives one. Every
 * call clears and rebuilds the detail rows. The amount, subtitle and comment views are overwritten
 * in place, or left as they were when a case does not apply. A non-null sendAction selects the
 * sending form: it forces the draft status, leaves the date out of the subtitle and allows the
 * comment preview to be set.
 */
package walletviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AttributesView;
import org.telegram.ui.Wallet.AmountTextView;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletSheet;

import app.dispatch.TransactionHolder;
import ru.koddela.telegram.demo.R;

/**
 * Fills the transaction sheet from one transaction, and again whenever the transaction changes
 * (pending to sent, preview to full): the amount, the status line, the detail rows (peer, fee,
 * date) and, in the sending form, the comment preview.
 */
public final class NewContactBottomSheetCell implements TransactionHolder {
    public final LinearLayout layout;
    public final AmountTextView amountView;
    public final ThemeResourcesProvider resourcesProvider;
    public final int currentAccount;
    public final TextView subtitleView;
    public final WalletSheet[] sheet;
    public final AttributesView details;
    public final TransactionAction sendAction;
    public final Context context;
    /**
     * Only element 0 of this array and of commentText is read. The array object is shared, so a
     * value stored in slot 0 after construction is still seen by the next bind.
     */
    public final TextView[] commentViews;
    public final SpannableString[] commentText;

    public NewContactBottomSheetCell(LinearLayout layout, AmountTextView amountView, ThemeResourcesProvider resourcesProvider,
                                     int currentAccount, TextView subtitleView, WalletSheet[] sheet, AttributesView details,
                                     TransactionAction sendAction, Context context, TextView[] commentViews,
                                     SpannableString[] commentText) {
        this.layout = layout;
        this.amountView = amountView;
        this.resourcesProvider = resourcesProvider;
        this.currentAccount = currentAccount;
        this.subtitleView = subtitleView;
        this.sheet = sheet;
        this.details = details;
        this.sendAction = sendAction;
        this.context = context;
        this.commentViews = commentViews;
        this.commentText = commentText;
    }

    /**
     * Forwards each transaction to bind, so a null one leaves every view as it was.
     */
    @Override
    public void accept(TL_wallet.walletTransaction transaction) {
        bind(transaction);
    }

    public void bind(TL_wallet.walletTransaction tx) {
        if (tx == null) return;
        // NFT and key-change transactions never touch the amount view, which keeps whatever text
        // it had before.
        if (tx.nft == null && !tx.key_change) {
            amountView.setText(WalletAccount.formatAmount(tx.amount, true));
        }
        // The transfer to confirm (sendAction) is not sent yet, whatever its date.
        int status = sendAction != null ? R.string.WalletTransactionDraft : tx.date == 0 ? R.string.WalletTransactionPending
                : tx.incoming ? R.string.WalletTransactionReceived : R.string.WalletTransactionSent;
        // status comes from a fixed order of checks: sendAction first, then a zero date (pending),
        // then incoming. For example, no sendAction, a nonzero date and incoming set picks the
        // received string.
        String statusText = LocaleController.getString(status, null);
        // The date is appended only to a dated transaction outside the sending form, giving
        // "<status> · <date>". A pending or draft transaction shows the status text alone.
        subtitleView.setText(tx.date == 0 || sendAction != null ? statusText : statusText + " · " + LocaleController.formatDate(tx.date, true));
        // Clearing first keeps a second bind, such as pending then sent, from stacking a duplicate
        // set of rows.
        details.removeAllViews();
        TL_wallet.WalletTransactionPeer peer = tx.peer;
        if (peer != null) {
            // The domain is preferred over the raw address. When both are empty, no peer row is
            // added, and the label depends only on incoming.
            String name = !TextUtils.isEmpty(peer.domain) ? peer.domain : peer.address;
            String label = tx.incoming ? "Отправитель" : "Получатель";
            if (!TextUtils.isEmpty(name)) details.addRow(label, name, null, null);
        }
        // A zero fee adds no row. The fee text is formatted into the WalletFee string as the row's
        // only value.
        if (tx.fee != 0) {
            details.addRow(LocaleController.formatString(null, null, R.string.WalletFee, WalletAccount.formatAmount(tx.fee, false)),
                    null, null, null);
        }
        // The comment preview is set only in the sending form and only when both slot-0 values
        // exist; otherwise the view keeps its current text.
        if (sendAction != null && commentViews[0] != null && commentText[0] != null) {
            commentViews[0].setText(commentText[0]);
        }
    }
}
