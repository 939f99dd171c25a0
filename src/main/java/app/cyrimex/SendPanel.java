/*
 * Holds one full-width button, 44dp tall, with 12dp padding on each side; a click calls
 * sheet.close(true, 0, 0, 0L, false). setSendEnabled keeps this button and the sheet's action-bar
 * send button in the same enabled state and alpha. The panel starts disabled, so nothing can be
 * sent until a caller enables it.
 */
package app.cyrimex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The send button shown while the message waits for its uploads; it turns on when they end. The
 * action bar's send icon follows it.
 */
public final class SendPanel extends FrameLayout {
    public final TextView sendButton;
    public final TimeFormat sheet;

    public SendPanel(Context context, ThemeResourcesProvider resourcesProvider, TimeFormat sheet) {
        super(context);
        this.sheet = sheet;
        sendButton = new TextView(context);
        sendButton.setText(LocaleController.getString(0, "Send"));
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextSize(15);
        sendButton.setTypeface(AndroidUtilities.getBoldTypeface());
        sendButton.setTextColor(Theme.getColor(Theme.key_buttonText, resourcesProvider));
        sendButton.setBackground(Theme.createRoundSelector(Theme.getColor(Theme.key_actionButton, resourcesProvider), Theme.getColor(Theme.key_listSelector, resourcesProvider), AndroidUtilities.dp(8), AndroidUtilities.dp(8)));
        sendButton.setOnClickListener(v -> sheet.close(true, 0, 0, 0L, false));
        addView(sendButton, new LayoutParams(-1, AndroidUtilities.dp(44), Gravity.CENTER_VERTICAL));
        setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
        // Runs after sheet is assigned because setSendEnabled reads sheet.actions, so sheet and
        // its actions must already be non-null when the panel is built.
        setSendEnabled(false);
    }

    public void setSendEnabled(boolean enabled) {
        // Both buttons always change together; a disabled one is drawn at half opacity.
        for (View button : new View[]{sendButton, sheet.actions.sendButton}) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
