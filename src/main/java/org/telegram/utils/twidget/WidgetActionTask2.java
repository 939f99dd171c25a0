/*
 * Runs a widget action for a WidgetSession once the session is still live and has an output layer.
 * Action 13 copies the value to the clipboard and, on tablets only, shows a bulletin with a
 * preview of the text. Any other action treats the value as a flag for the controller's
 * pendingRelease and asks WidgetCache to sync when the flag changes.
 */
package org.telegram.utils.twidget;

import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

public final class WidgetActionTask2 implements Runnable {
    public final int actionType;
    public final String value;
    public final WidgetSession owner;

    public WidgetActionTask2(int actionType, String value, WidgetSession owner) {
        this.owner = owner;
        this.actionType = actionType;
        this.value = value;
    }

    @Override
    public final void run() {
        WidgetSession widget = this.owner;
        int resultType = actionType;
        String value = this.value;
        if (!widget.released) {
            WidgetView widgetController = widget.outputLayer;
            if (widgetController != null) {
                if (resultType == 13) {
                    // Null or empty values and controllers without a host do nothing.
                    if (widgetController.host != null && !TextUtils.isEmpty(value)) {
                        AndroidUtilities.addToClipboard(value);
                        // The fragment stays null off tablets, so phones get the clipboard copy
                        // without a bulletin.
                        BaseFragment fragment = AndroidUtilities.isTablet() ? LaunchActivity.getLastFragment() : null;
                        if (fragment != null) {
                            // Previews keep at most 80 characters plus an ellipsis; a
                            // 100-character value shows its first 80 and the ellipsis.
                            AlertHelper.of(fragment)
                                    .createSimpleBulletin(R.raw.copy, 36, LocaleController.formatString(null, null, 2131742799, value.length() > 80 ? value.substring(0, 80) + "\u2026" : value))
                                    .show();
                        }
                    }
                } else {
                    // Only the exact string "1" sets the flag; null, "0" or "true" clear it.
                    boolean isEvidence = "1".equals(value);
                    // Comparing first means a repeated value neither rewrites the field nor
                    // triggers another sync.
                    if (widgetController.pendingRelease != isEvidence) {
                        widgetController.pendingRelease = isEvidence;
                        if (widgetController.host != null) {
                            WidgetCache.syncRequests();
                        }
                    }
                }
            }
        }
    }
}
