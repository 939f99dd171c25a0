/*
 * A full-width list row showing a fixed Russian notice that the other side's deletion is awaited.
 * The notice is 14sp text on a rounded background, with 13dp side padding and 9dp vertical
 * padding.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public final class WaitingDeletionView extends FrameLayout {

    public final TextView label;

    public WaitingDeletionView(Context context) {
        super(context);

        // A match_parent width with a wrap_content height lets the row span the list while the
        // label sets its height.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        label = new TextView(context);
        label.setText("Ожидаем удаления у собеседника");
        label.setTextSize(14f);
        label.setPadding(
                AndroidUtilities.dp(13.0f),
                AndroidUtilities.dp(9.0f),
                AndroidUtilities.dp(13.0f),
                AndroidUtilities.dp(9.0f)
        );

        // Colours are picked once here from Theme.currentTheme.isDark(). They do not follow a later change of that
        // flag.
        label.setTextColor(
                Theme.currentTheme.isDark()
                        ? 0xFFE1E2E6
                        : 0xFF51545C
        );

        GradientDrawable background =
                SecretChatFragment.createRoundedBackground(16);

        // The fill is picked by the same isDark check as the text colour, so the two are always
        // chosen together.
        background.setColor(
                Theme.currentTheme.isDark()
                        ? 0xFF37383E
                        : 0xFFE7E8EC
        );

        label.setBackground(background);

        addView(label);
    }
}
