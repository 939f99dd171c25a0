/*
 * Frame layout tied to a wallet home fragment. onCardLongPress reads the wallet address of that
 * fragment's account. If there is one, it gives haptic feedback, puts the address on the clipboard
 * as plain text and shows a short toast.
 */
package org.telegram.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletHomeFragment;

/** Root view of the wallet home; a long press on the card copies the wallet address. */
public class FragmentContainer extends FrameLayout {
    public final WalletHomeFragment fragment;

    public FragmentContainer(WalletHomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public void onCardLongPress() {
        String address = WalletAccount.getInstance(fragment.getCurrentAccount()).getAddress();
        // With no address yet the press does nothing at all: no feedback, no clipboard change and
        // no toast.
        if (address == null) {
            return;
        }
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("address", address));
        Toast.makeText(getContext(), "Адрес скопирован", Toast.LENGTH_SHORT).show();
    }
}
