/*
 * Screen for a bot's affiliate program. createView builds a line showing commission and duration,
 * with a button below it, and updateViews fills both from program. Server answers arrive through
 * onProgramLoaded and onProgramUpdated, which first close the progress dialog. The updateTimer
 * runnable runs while the screen is resumed and is cancelled on pause.
 */
package app.misc;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertHelper;

/**
 * Affiliate program of a bot: its commission and duration, and how long it still runs. The bot
 * owner can save changes to it.
 */
public final class ConnectionController extends BaseFragment {
    public final long botId;
    public TL_payments.starRefProgram program;
    public boolean isJoined;
    public boolean timerActive;
    public ActionButton endDateButton;
    public TextView infoView;
    /**
     * A single instance, so onPause can remove this exact runnable from the UI thread queue.
     */
    public final Runnable updateTimer = new StarRefRunnable(this, 0);

    public ConnectionController(long botId, TL_payments.starRefProgram program, boolean isJoined) {
        this.botId = botId;
        this.program = program;
        this.isJoined = isJoined;
    }

    public static void onProgramLoaded(ConnectionController controller, AlertDialog dialog, TLObject response, TLRPC.TL_error error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A response that is neither a program nor an error is ignored, and the screen keeps its
        // old data.
        if (response instanceof TL_payments.starRefProgram) {
            controller.program = (TL_payments.starRefProgram) response;
            controller.updateViews();
        } else if (error != null) {
            AlertHelper.of(controller).showError(error.text, false);
        }
    }

    public static void onProgramUpdated(ConnectionController controller, AlertDialog dialog, TLObject response, TLRPC.TL_error error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (error != null) {
            AlertHelper.of(controller).showError(error.text, false);
        } else {
            // Success closes the screen; on an error the screen stays open with its current
            // values.
            controller.finishFragment();
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        infoView = new TextView(context);
        infoView.setTextSize(1, 15);
        // Each tap builds a new runnable; only updateTimer is the one removed on pause.
        infoView.setOnClickListener(v -> new StarRefRunnable(this, 2).run());
        layout.addView(infoView);
        endDateButton = new ActionButton(context, getResourceProvider(), true);
        endDateButton.setRoundRadius(24);
        endDateButton.setOnClickListener(v -> new StarRefRunnable(this, 1).run());
        layout.addView(endDateButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
        fragmentView = layout;
        updateViews();
        return layout;
    }

    public final void updateViews() {
        // Called from createView and onProgramLoaded. Before the view exists or a program is
        // loaded, it does nothing.
        if (infoView == null || program == null) {
            return;
        }
        // commission_permille is in tenths of a percent, so 125 is shown as 12.5%.
        infoView.setText((program.commission_permille / 10f) + "% · " + LocaleController.formatPluralString(program.duration_months, "Months"));
        updateTimer.run();
    }

    @Override
    public void onResume() {
        super.onResume();
        timerActive = true;
        // onResume can run before createView. In that case the timer waits until the button
        // exists, and updateViews starts it then.
        if (endDateButton != null) {
            updateTimer.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timerActive = false;
        // Removes any pending run so that nothing updates the screen while it is paused.
        AndroidUtilities.cancelRunOnUIThread(updateTimer);
    }
}
