/*
 * Builds a one-switch notification screen for a dialog and topic. createView asks the messages
 * controller whether the dialog is muted and shows the switch on when it is not. A tap flips the
 * switch and calls muteFor on the current account's notifications controller. Background and
 * switch colours come from the ThemeDelegate passed to the constructor.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.SwitchCell;

/** The notification settings of one chat (dialog_id, topic_id), in the chat's colours. */
public class NotificationSettingsFragment extends BaseFragment {
    public final long dialogId;
    public final long topicId;
    public final ThemeDelegate themeDelegate;

    public NotificationSettingsFragment(Bundle args, ThemeDelegate themeDelegate) {
        super(args);
        // Missing keys read as 0, so a dialog without topics uses topic 0.
        dialogId = args.getLong("dialog_id");
        topicId = args.getLong("topic_id");
        this.themeDelegate = themeDelegate;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle("Уведомления");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, themeDelegate));
        SwitchCell enabled = new SwitchCell(context, themeDelegate);
        boolean muted = getMessagesController().isDialogMuted(dialogId, topicId, null);
        // The switch is shown as the inverse of the mute state: muted means off.
        enabled.setTextAndValue("Уведомления", null, !muted, false);
        enabled.setOnClickListener(v -> {
            // The new state is computed from the switch before it is toggled. muteFor then gets 0
            // when the switch turns on and Integer.MAX_VALUE when it turns off.
            boolean on = !enabled.isChecked();
            enabled.setChecked(on, true);
            getNotificationsController().muteFor(dialogId, on ? 0 : Integer.MAX_VALUE, topicId);
        });
        layout.addView(enabled);
        fragmentView = layout;
        return layout;
    }

    /**
     * The controller is looked up on every call from currentAccount, so it always matches the
     * account this fragment belongs to.
     */
    public org.telegram.messenger.NotificationsController getNotificationsController() {
        return org.telegram.messenger.NotificationsController.getInstance(currentAccount);
    }
}
