/*
 * Hides the platform cursor and paints its own in onDraw: a 2dp-wide bar in the theme's accent
 * color at the caret, drawn only when the field is focused and nothing is selected. The bar is on
 * for 500 ms and off for 500 ms, counted from construction. Each such draw schedules the next one
 * at the next half-second boundary, so the blink keeps going. setCursorColor replaces the theme
 * color, and every placed bar is painted through drawCursor.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** An EditText that draws its own thick, blinking cursor; subclasses may reshape it in drawCursor. */
public class EditTextBoldCursor extends EditText {
    public final ThemeResourcesProvider resourcesProvider;
    private final GradientDrawable cursorDrawable = new GradientDrawable();
    /**
     * The blink phase is counted from construction, not from focus or typing.
     */
    private final long blinkStart = SystemClock.elapsedRealtime();

    public EditTextBoldCursor(Context context) {
        this(context, null);
    }

    public EditTextBoldCursor(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setCursorVisible(false);
        cursorDrawable.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
    }

    public void setCursorColor(int color) {
        cursorDrawable.setColor(color);
        invalidate();
    }

    /** Draws the cursor drawable, already placed at the caret. */
    public void drawCursor(Canvas canvas, GradientDrawable drawable) {
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        int selection = getSelectionStart();
        // Returning here also schedules no further redraw, so the blink stops until something else
        // redraws the field.
        if (!isFocused() || layout == null || selection < 0 || selection != getSelectionEnd()) {
            return;
        }
        // Example: 1240 ms since construction gives 1240 / 500 = 2, which is even, so the bar
        // shows; 1600 ms gives 3, so it is hidden.
        boolean on = (SystemClock.elapsedRealtime() - blinkStart) / 500 % 2 == 0;
        if (on) {
            int line = layout.getLineForOffset(selection);
            // Layout coordinates are shifted by the text padding so the bar lines up with the
            // drawn text.
            int x = (int) layout.getPrimaryHorizontal(selection) + getCompoundPaddingLeft();
            int top = layout.getLineTop(line) + getExtendedPaddingTop();
            int bottom = layout.getLineBottom(line) + getExtendedPaddingTop();
            cursorDrawable.setBounds(x, top, x + AndroidUtilities.dp(2), bottom);
            drawCursor(canvas, cursorDrawable);
        }
        // With 1240 ms elapsed, the delay is 500 - 240 = 260 ms, landing on 1500, exactly where
        // the phase flips.
        postInvalidateDelayed(500 - (SystemClock.elapsedRealtime() - blinkStart) % 500);
    }
}
