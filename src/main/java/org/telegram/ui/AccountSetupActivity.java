/*
 * A fragment that shows one centred status line and asks for phone confirmation through a dialog.
 * Confirming hands the given parameters to the delegate, while cancelling goes through
 * finishRequest, which clears the running flag, sets the status text and can close the fragment.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** Account setup step that may ask to verify a phone before the request goes on. */
public class AccountSetupActivity extends BaseFragment {
    public String verificationTarget;
    public boolean requestRunning;
    public TextView statusView;

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        statusView.setTextColor(getThemedColor(Theme.key_secondaryText));
        statusView.setGravity(Gravity.CENTER);
        layout.addView(statusView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        fragmentView = layout;
        return layout;
    }

    /** Asks to confirm the phone; a positive answer hands the parameters to the delegate. */
    public void showPhoneVerification(boolean fromRequest, String message, VerificationParams params, VerificationDelegate delegate, String target) {
        // Without an attached activity no dialog can be built, so the call returns quietly and
        // neither the delegate nor finishRequest runs.
        if (getParentActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(target);
        builder.setMessage(message);
        // Confirming only passes params to the delegate; nothing in this method clears
        // requestRunning on that path.
        builder.setPositiveButton("Продолжить", (dialog, which) -> delegate.onVerificationStarted(params));
        // Cancelling ends the request through finishRequest with close false, so the screen stays
        // open.
        builder.setNegativeButton("Отмена", (dialog, which) -> finishRequest(fromRequest, false));
        showDialog(builder.create());
    }

    /** Ends the running request; with close the screen goes away too. */
    public void finishRequest(boolean failed, boolean close) {
        requestRunning = false;
        if (statusView != null) {
            // A failed request shows the failure text; otherwise null clears whatever was shown
            // before.
            statusView.setText(failed ? "Не удалось выполнить запрос." : null);
        }
        if (close) {
            finishFragment();
        }
    }
}
