/*
 * Response callback with two modes picked by the constructor, which packs their unrelated
 * arguments into shared generic fields that onResult casts back. Mode 0 applies a preview result
 * to an icon, an info button and a row view, but only if the result still belongs to the current
 * input. Mode 1 applies a wallet fee estimate to a pay button and description, or shows an error,
 * unless the flow is busy or closed. Each field's type depends on the mode, so each branch reads
 * the fields only as its own constructor filled them.
 */
package app.cyrimex;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Wallet.ProgressDialogState;
import org.telegram.ui.Wallet.RequestSender;
import org.telegram.ui.Wallet.ResultListener;
import org.telegram.ui.Wallet.WalletAccount;

public final class PreviewUpdater implements ResponseCallback {
    /**
     * 0 or 1, fixed by the constructor that ran; it selects the onResult branch.
     */
    public final int mode;
    public final Object items;
    public final Object state;
    public final Object views;
    public final ThemeResourcesProvider resourcesProvider;
    public final boolean flag;
    public final Object target;
    public final ActionButton button;
    public final KeyEvent.Callback container;
    /**
     * Mode 0 writes the last playing state here; mode 1 reads it and skips all updates while its
     * first element is true.
     */
    public final boolean[] resultState;

    /**
     * Mode 0: when the result arrives, inputUrl is compared with args[0], so a response for an
     * older input is ignored once args[0] has changed. counterState[0] holds the value passed to
     * shakeView.
     */
    public PreviewUpdater(String inputUrl, String[] args, ImageView statusIcon, ThemeResourcesProvider themeState, boolean isVideo, int[] counterState, ActionButton infoButton, HorizontalScrollView rowView, boolean[] resultState) {
        this.mode = 0;
        this.items = inputUrl;
        this.state = args;
        this.views = statusIcon;
        this.resourcesProvider = themeState;
        this.flag = isVideo;
        this.target = counterState;
        this.button = infoButton;
        this.container = rowView;
        this.resultState = resultState;
    }

    @Override
    public final void onResult(Object result, Object error) {
        switch (this.mode) {
            case 0:
                String previewUrl = (String)this.items;
                String[] rawArgs = (String[])this.state;
                ImageView statusIcon = (ImageView)this.views;
                int[] counterState = (int[])this.target;
                HorizontalScrollView rowView = (HorizontalScrollView)this.container;
                // In mode 0 the result slot carries an optional Bitmap and the error slot carries
                // a Boolean state.
                Bitmap previewBitmap = (Bitmap)result;
                Boolean playing = (Boolean)error;
                // A stale result whose url no longer matches args[0] changes nothing.
                if (TextUtils.equals(previewUrl, rawArgs[0])) {
                    if (playing.booleanValue()) {
                        ThemeUtils.setImageColor(statusIcon, Theme.keyActiveIcon, this.resourcesProvider, PorterDuff.Mode.SRC_IN);
                        if (!this.flag) {
                            // The sign flips on each shake: with 4 stored, this shake uses -4 and
                            // the next uses 4 again.
                            counterState[0] = -counterState[0];
                            AndroidUtilities.shakeView(counterState[0], statusIcon, null);
                        }
                    } else {
                        ThemeUtils.setImageColor(statusIcon, Theme.keyIdleIcon, this.resourcesProvider, PorterDuff.Mode.SRC_IN);
                    }
                    if (previewBitmap != null) {
                        statusIcon.setImageBitmap(previewBitmap);
                    }
                    // The info button is enabled only while the state is false.
                    this.button.setEnabled(!playing);
                    // The row is VISIBLE (0) when a bitmap arrived and GONE (8) otherwise.
                    rowView.setVisibility(previewBitmap != null ? 0 : 8);
                    this.resultState[0] = playing;
                    break;
                }
                break;
            case 1:
                ProgressDialogState progressDialogState = (ProgressDialogState)this.items;
                boolean[] fields = (boolean[])this.state;
                WalletAccount walletState = (WalletAccount)this.views;
                TextView feeView = (TextView)this.target;
                BottomSheet results = (ResultListener)this.container;
                TL_wallet.walletTransaction txState = (TL_wallet.walletTransaction)result;
                String errorMessage = (String)error;
                // Updates are skipped if resultState[0] is set or the progress state is busy or
                // closed.
                if (!this.resultState[0] && !progressDialogState.busy && !progressDialogState.closed) {
                    // fields[0] records the validity, and the pay button's enabled state follows
                    // it.
                    this.button.setEnabled(fields[0] = progressDialogState.valid);
                    // When valid and not a receipt, the description shows the formatted fee, plus
                    // the fiat value when formatFiat returns non-empty text; a valid receipt
                    // leaves it untouched.
                    if (fields[0] && !this.flag) {
                        SpannableStringBuilder feeValue = WalletAccount.formatAmount(txState.fee, true);
                        CharSequence feeText = walletState.formatFiat(txState.fee, true);
                        feeView.setText(TextUtils.isEmpty(feeText) ? LocaleController.formatString(null, null, 2131743053, feeValue) : LocaleController.formatString(null, null, 2131743052, feeValue, feeText));
                        break;
                    } else if (!fields[0]) {
                        // When invalid, the given error message is shown; without one, a localized
                        // fallback is shown and also reported under the preview tag.
                        String errorText = errorMessage != null ? errorMessage : LocaleController.getString(2131742919, null);
                        if (errorMessage == null) {
                            RequestSender.report("preview", errorText);
                        }
                        AlertHelper.showError(errorText, results.containerView, this.resourcesProvider);
                        break;
                    } else break;
                }
                break;
        }
    }

    /**
     * Mode 1: arguments map onto fields whose names do not match, e.g. stateView goes to
     * resultState and progressState to items.
     */
    public PreviewUpdater(boolean[] stateView, ProgressDialogState progressState, boolean[] validationState, ActionButton payButton, boolean receipt, WalletAccount accountState, TextView descriptionView, ResultListener callback, ThemeResourcesProvider themeState) {
        this.mode = 1;
        this.resultState = stateView;
        this.items = progressState;
        this.state = validationState;
        this.button = payButton;
        this.flag = receipt;
        this.views = accountState;
        this.target = descriptionView;
        this.container = callback;
        this.resourcesProvider = themeState;
    }
}
