package app.gifts.sheets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Sheet for a resale offer: its duration (in seconds, despite the name) and price input. */
public class OfferDurationSheet {
    public static final int[] DURATIONS = {3600, 7200, 21600, 43200, 86400, 172800};
    public int selectedHours = DURATIONS[4];
    public EditText inputField;
    public Underline underline;

    /** Line under an input: accent while focused, thicker when the field has text. */
    public static class Underline extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public boolean focused;
        public boolean filled;

        public Underline(Context context) {
            super(context);
        }

        public void updateState(boolean focused, boolean filled) {
            this.focused = focused;
            this.filled = filled;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(Theme.getColor(focused ? Theme.key_accent : Theme.key_divider));
            float height = AndroidUtilities.dp(focused || filled ? 2 : 1);
            canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), paint);
        }
    }
}
