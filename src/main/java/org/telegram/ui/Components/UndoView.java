package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** A bar at the bottom of a chat that tells what just happened; it hides itself after a while. */
public class UndoView extends FrameLayout {
    public static int t0 = 0;
    public static final int ACTION_CLEAR_DATES = 74;

    private final TextView textView;
    private final Runnable hide = () -> setVisibility(GONE);

    public UndoView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        textView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        setBackgroundColor(0xe6282e33);
        addView(textView);
        setVisibility(GONE);
    }

    /** Shows the notice of an action about a dialog; info is its extra text. */
    public void j(int action, long dialogId, Object info) {
        textView.setText(action == ACTION_CLEAR_DATES ? "История очищена" : info != null ? String.valueOf(info) : "Готово");
        setVisibility(VISIBLE);
        AndroidUtilities.cancelRunOnUIThread(hide);
        AndroidUtilities.runOnUIThread(hide, 5000);
    }
}
