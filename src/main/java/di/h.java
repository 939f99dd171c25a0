/*
 * A bottom sheet with the formatted price as its title, a centred explanation and one full-width
 * button, all built in the constructor and assigned to customView. topUp decides both the button's
 * label and whether a tap opens the wallet receive sheet. onTopUp, when not null, runs after
 * either case.
 */
package di;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletHomeFragment;

import ru.koddela.telegram.demo.R;

import zf.a_2;

/**
 * Shown when the TON balance is lower than a price: the price, and a button that opens the
 * wallet's receive sheet to top the balance up.
 */
public class h extends BottomSheet {
    public final a_2 price;
    public final Runnable onTopUp;

    public h(Context context, ThemeResourcesProvider resourcesProvider, a_2 price, boolean topUp, Runnable onTopUp) {
        // The sheet is bound to the account that is selected at the time it is constructed.
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        this.price = price;
        this.onTopUp = onTopUp;
        setTitle(WalletAccount.formatAmount(price.b, false));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(15);
        text.setTextColor(Theme.getColor(Theme.key_dialogTextBlack, resourcesProvider));
        text.setText(LocaleController.getString(R.string.WalletBuyDescription, null));
        layout.addView(text);
        ActionButton button = new ActionButton(context, resourcesProvider, true);
        button.setText(LocaleController.getString(topUp ? R.string.WalletTopUp : R.string.OK, null));
        // The sheet is dismissed before the receive sheet opens, so the two are not shown at once.
        // onTopUp runs last, including when topUp is false and the button only reads OK.
        button.setOnClickListener(v -> {
            dismiss();
            if (topUp) {
                WalletHomeFragment.showReceiveDialog(currentAccount, context, resourcesProvider);
            }
            if (onTopUp != null) {
                onTopUp.run();
            }
        });
        // The width of -1 is MATCH_PARENT, so the button spans the layout's width at a fixed 48dp
        // height.
        layout.addView(button, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        customView = layout;
    }
}
