/*
 * On a tap, opens a popup menu anchored to menuView with a single share item; choosing it builds a
 * plain-text summary of the transaction and hands it to the system share chooser. The transaction
 * comes from current, a one-element array read at click time, so whatever the sheet last stored
 * there is what gets shared, and an empty slot makes the tap do nothing.
 */
package extras;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletSheet;

import ru.koddela.telegram.demo.R;

/** Kind 4: the "more" button of the transaction sheet; its menu shares the shown transaction. */
public final class TransactionMenuClick implements View.OnClickListener {
    public final WalletSheet[] sheet;
    public final ThemeResourcesProvider resourcesProvider;
    public final ImageView menuView;
    public final int account;
    public final TL_wallet.walletTransaction[] current;
    public final Context context;
    public final int kind;

    public TransactionMenuClick(WalletSheet[] sheet, ThemeResourcesProvider resourcesProvider, ImageView menuView,
                                int account, TL_wallet.walletTransaction[] current, Context context, int kind) {
        this.sheet = sheet;
        this.resourcesProvider = resourcesProvider;
        this.menuView = menuView;
        this.account = account;
        this.current = current;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Read once here and captured by the menu listener, so a change to current[0] while the
        // menu is open does not change what is shared.
        TL_wallet.walletTransaction tx = current[0];
        if (tx == null) return;
        PopupMenu menu = new PopupMenu(context, menuView);
        menu.getMenu().add(LocaleController.getString(R.string.WalletShare, null));
        menu.setOnMenuItemClickListener(item -> {
            share(tx);
            return true;
        });
        menu.show();
    }

    private void share(TL_wallet.walletTransaction tx) {
        StringBuilder text = new StringBuilder();
        // The amount comes first; peer, comment and id follow on their own lines, and any missing
        // part is skipped rather than left as a blank line.
        text.append(WalletAccount.formatAmount(tx.amount, true));
        if (tx.peer != null && tx.peer.address != null) {
            // The address must be non-null even when the domain is the part shown; a domain is
            // preferred over the raw address.
            text.append('\n').append(tx.peer.domain != null ? tx.peer.domain : tx.peer.address);
        }
        // Encrypted comments are never shared, and neither are empty ones.
        if (tx.comment != null && !tx.comment.isEmpty() && !tx.comment_encrypted) {
            text.append('\n').append(tx.comment);
        }
        if (tx.id != null) text.append('\n').append(tx.id);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser gets a null title.
        context.startActivity(Intent.createChooser(send, null));
    }
}
