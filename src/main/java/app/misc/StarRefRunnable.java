/*
 * Runs one of three actions for a ConnectionController's referral program, chosen by mode. Mode 0
 * refreshes the end-date button with the remaining time. Mode 1 sends the program's commission and
 * duration as an update request behind a delayed progress dialog. Any other mode shows a localized
 * text through ClipboardHelper.
 */
package app.misc;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_bots;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.ActionBar.AlertDialog;
import app.format.DurationFormatter;
import app.links.ClipboardHelper;
import app.media.ActionButton;

public final class StarRefRunnable implements Runnable {
    public final int mode;
    public final ConnectionController owner;

    public StarRefRunnable(ConnectionController connectionController, int i) {
        this.mode = i;
        this.owner = connectionController;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String timeLeft = null;
        ConnectionController connectionController = this.owner;
        switch (i) {
            case 0:
                ActionButton actionButton = connectionController.endDateButton;
                if (connectionController.program.end_date != 0) {
                    // The remaining time is end_date minus the server's current time in seconds,
                    // times 1000 for milliseconds; an end_date 100 seconds ahead formats 100000
                    // ms. A zero end_date leaves the value null.
                    timeLeft = DurationFormatter.format((connectionController.program.end_date - connectionController.getConnectionsManager().getCurrentTime()) * 1000L);
                }
                actionButton.setValue(timeLeft, true);
                // Refresh the remaining time every second while the timer is active.
                if (connectionController.program.end_date != 0 && connectionController.timerActive) {
                    // Schedules the controller's updateTimer again after one second; nothing is
                    // posted once timerActive is false or end_date is zero.
                    AndroidUtilities.runOnUIThread(connectionController.updateTimer, 1000L);
                }
                break;
            case 1:
                TL_bots.updateStarRefProgram request = new TL_bots.updateStarRefProgram();
                request.bot = connectionController.getMessagesController().getInputUser(connectionController.botId);
                TL_payments.starRefProgram program = connectionController.program;
                request.commission_permille = program.commission_permille;
                int durationMonths = program.duration_months;
                request.duration_months = durationMonths;
                // Bit 0 of flags marks duration_months as present. It is set when the value is
                // positive, and cleared with -2 (every bit but bit 0) when the value is zero or
                // less.
                if (durationMonths > 0) {
                    request.flags |= 1;
                } else {
                    request.flags &= -2;
                }
                AlertDialog progressDialog = new AlertDialog(3, connectionController.getParentActivity(), null);
                // The dialog is shown after a 150 ms delay and is handed to ProgramRequestDelegate
                // in mode 1 together with the controller.
                progressDialog.showDelayed(150L);
                connectionController.getConnectionsManager().sendRequest(request, new ProgramRequestDelegate(connectionController, progressDialog, 1));
                break;
            default:
                // The first string is used when the user has joined or the program has an end
                // date; otherwise the second string is used.
                ClipboardHelper.showText(connectionController.getParentActivity(), LocaleController.getString(((connectionController.isJoined || connectionController.program.end_date != 0) ? 2131754314 : 2131754327), null));
                break;
        }
    }
}
