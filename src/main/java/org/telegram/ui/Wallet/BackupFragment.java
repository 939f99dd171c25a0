/*
 * Builds a centred column with a still diamond, an explanation and a set-up button. The button
 * calls continueBackup. That method shows loading and asks the account to authenticate with both
 * flags true. It closes the storage it gets back at once and passes the error, or null, to kind 3
 * of WalletResultCallback. Two static helpers format an address for display.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseCallback;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import ru.koddela.telegram.demo.R;

/**
 * Shown when this device has no key of the wallet: the wallet is set up here again, with its
 * backup on, and then reloaded.
 */
public final class BackupFragment extends BaseFragment {
    public String account;
    /**
     * Its loading state also serves as the busy flag that blocks a second set-up.
     */
    public ActionButton submitButton;

    public static String getCardHolder(String address) {
        return RequestSender.formatAddress(address);
    }

    public static String formatForDisplay(String address) {
        // A null address gives an empty string instead of reaching the formatter.
        return address == null ? "" : WalletHomeFragment.formatCardNumber(address);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.WalletBackup, null));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackground));
        layout.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(24));
        // With animate false the diamond is always a plain image, never a texture view.
        layout.addView(new AnimatedTile(120, context, false), new LinearLayout.LayoutParams(AndroidUtilities.dp(120), AndroidUtilities.dp(120)));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 15 dp.
        text.setTextSize(1, 15);
        text.setTextColor(getThemedColor(Theme.key_primaryText));
        text.setText(LocaleController.getString(R.string.WalletNoLocalKey, null));
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        submitButton = new ActionButton(context, getResourceProvider(), true);
        submitButton.setRoundRadius(24);
        submitButton.setText(LocaleController.getString(R.string.WalletSetUp, null));
        submitButton.setOnClickListener(v -> continueBackup());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48));
        params.topMargin = AndroidUtilities.dp(24);
        layout.addView(submitButton, params);
        // Kept in fragmentView as well as returned.
        fragmentView = layout;
        return layout;
    }

    public final void continueBackup() {
        // Taps while loading are ignored, so at most one authentication runs from this screen.
        if (submitButton.isLoading) {
            return;
        }
        submitButton.setLoading(true);
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        wallet.authenticate(new ResponseCallback() {
            @Override
            public void onResult(Object storage, Object error) {
                // Closed right away, because only the outcome is passed on.
                if (storage != null) {
                    ((WalletStorage) storage).close();
                }
                // The error is null on success. A new WalletResultCallback is built for each
                // result and is not kept.
                new WalletResultCallback(3, BackupFragment.this, wallet).onResult(error);
            }
        }, true, true);
    }
}
