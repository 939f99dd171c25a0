/*
 * Collects an address in a single-line field and, on the keyboard's done action, hands the action
 * to a DispatchAdapter bound to this screen. submit() asks the account's wallet for the state of
 * that address. When a wallet state comes back, it opens the send form for the address; any other
 * answer shows the error.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.ui2.DispatchAdapter;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertHelper;

/** Asks for the address to send to; once the server knows the address, the send form opens. */
public class WalletScreen extends BaseFragment {
    public final int doneActionId = EditorInfo.IME_ACTION_DONE;
    public EditText addressField;
    public boolean loading;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        addressField = new EditText(context);
        addressField.setSingleLine(true);
        addressField.setImeOptions(doneActionId);
        // Returns true in every case, so the editor action is consumed here.
        addressField.setOnEditorActionListener((v, actionId, event) -> {
            new DispatchAdapter(this, 0).onEditorAction(actionId);
            return true;
        });
        fragmentView = addressField;
        return fragmentView;
    }

    public void submit(String address) {
        // Empty or null input sends no request and leaves loading unchanged.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        loading = true;
        WalletAccount.getInstance(currentAccount).requestState(address, (response, error) -> {
            loading = false;
            if (response instanceof TL_wallet.TL_walletState) {
                presentFragment(new FormScreen(address));
            } else {
                AlertHelper.showError((TLRPC.TL_error) error);
            }
        });
    }
}
