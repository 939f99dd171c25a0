/*
 * Receives the result of an asynchronous action and stops the loading state on the button. A
 * String result is shown as an error over the sheet; otherwise the sheet is dismissed. Mode 0
 * treats null and the empty string alike as no error, while any other mode treats only null as no
 * error.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import app.media.ActionButton;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

public final class ResultCallback implements ResultReceiver {

    public final int mode;
    public final ActionButton progressView;
    public final BottomSheet sheet;
    public final ThemeResourcesProvider resourceProvider;

    public ResultCallback(ActionButton progressView, BottomSheet sheet, ThemeResourcesProvider resourceProvider, int mode) {
        this.mode = mode;
        this.progressView = progressView;
        this.sheet = sheet;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final void onResult(Object res) {
        switch (mode) {
            case 0 -> {
                progressView.setLoading(false);
                // The result is cast to String, so a result of any other type throws
                // ClassCastException.
                final String error = (String) res;
                if (!TextUtils.isEmpty(error)) {
                    new AlertHelper(sheet.containerView, resourceProvider).showError(error, false);
                } else sheet.dismiss();
            }
            default -> {
                progressView.setLoading(false);
                final String error = (String) res;
                // Here an empty string still counts as an error and is shown.
                if (error != null) {
                    new AlertHelper(sheet.containerView, resourceProvider).showError(error, false);
                } else sheet.dismiss();
            }
        }
    }
}
