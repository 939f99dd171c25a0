package gifts;

import android.view.View;

import app.gifts.sheets.WithdrawSheet;

/**
 * Kind 4: picks the withdraw option of the payment form answer: the sheet in slot 0 (if any) takes
 * the chosen value as its result and enables its button.
 */
public final class OptionCallback implements org.telegram.messenger.ResultReceiver {
    public final WithdrawSheet[] sheets;
    public final int kind;

    public OptionCallback(WithdrawSheet[] sheets, int kind) {
        this.sheets = sheets;
        this.kind = kind;
    }

    @Override
    public void onResult(Object value) {
        WithdrawSheet sheet = sheets[0];
        if (sheet == null) return;
        sheet.result = value;
        if (sheet.actionButton != null) {
            sheet.actionButton.setLoading(false);
            sheet.actionButton.setEnabled(value != null);
        }
        if (sheet.anchorView != null) sheet.anchorView.setVisibility(value != null ? View.VISIBLE : View.GONE);
    }
}
