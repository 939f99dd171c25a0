/*
 * Builds a bottom sheet for a missing Stars amount: a centred text with the needed count and a
 * full-width close button. Both are stacked vertically with 16dp padding on every side, and the
 * layout becomes the sheet's custom view.
 */
package yh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * Shown when the Stars balance is lower than a price: how many Stars are missing. Stars are bought
 * through the app store only, and the store offers no purchase here, so the sheet says so.
 */
public class j7_2 extends BottomSheet {
    public final long needed;
    public final Runnable onDone;

    public j7_2(Context context, ThemeResourcesProvider resourcesProvider, long needed, int source, Runnable onDone, Runnable onDismiss, long dialogId) {
        // The sheet is always tied to the selected account, not to an account passed in.
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        this.needed = needed;
        this.onDone = onDone;
        setTitle("Недостаточно звёзд");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(15);
        text.setTextColor(Theme.getColor(Theme.key_dialogTextBlack, resourcesProvider));
        text.setText("Нужно звёзд: " + needed + ".\nПокупка звёзд сейчас недоступна.");
        layout.addView(text);
        ActionButton button = new ActionButton(context, resourcesProvider, true);
        button.setText("Закрыть");
        // Closing only dismisses the sheet; any follow-up work runs through the dismiss listener
        // set below.
        button.setOnClickListener(v -> dismiss());
        // -1 is MATCH_PARENT, so the button spans the full width at a fixed 48dp height.
        layout.addView(button, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        customView = layout;
        // Without onDismiss no listener is installed, so dismissing only closes the sheet.
        if (onDismiss != null) {
            setOnDismissListener(d -> onDismiss.run());
        }
    }
}
