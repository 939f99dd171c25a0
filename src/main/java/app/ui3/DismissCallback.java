/*
 * Result receiver that finishes a LinkShareSheet request: kind 0 treats the result as success, and
 * any other kind treats it as a TL_error. Both paths first clear the loading state of the action
 * button.
 */
package app.ui3;

import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLRPC;

public final class DismissCallback implements org.telegram.messenger.ResultReceiver {
    public final int kind;
    public final LinkShareSheet owner;

    public DismissCallback(LinkShareSheet sheet, int kind) {
        this.kind = kind;
        this.owner = sheet;
    }

    /**
     * On success the sheet is dismissed, and a LinkSheetTask with argument 1 runs 200 ms later on
     * the UI thread. On error, DisplayList.showError shows the error in the sheet's container with
     * a LinkSheetTask of argument 0.
     */
    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                LinkShareSheet sheet = this.owner;
                sheet.actionButton.setLoading(false);
                sheet.dismiss();
                AndroidUtilities.runOnUIThread(new LinkSheetTask(sheet, 1), 200L);
                break;
            default:
                TLRPC.TL_error error = (TLRPC.TL_error) obj;
                LinkShareSheet sheet2 = this.owner;
                sheet2.actionButton.setLoading(false);
                DisplayList.showError(error, (FrameLayout) sheet2.container, sheet2.resourcesProvider, new LinkSheetTask(sheet2, 0));
                break;
        }
    }
}
