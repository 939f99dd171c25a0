/*
 * Draws a 2dp ring in the unchecked or checked color and, when checked, a filled dot whose radius
 * is a quarter of size; both are centered in the view. Colors come from the theme at construction,
 * and setColor overrides them.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** A round radio mark: a ring, with a dot inside while checked. */
public class RadioButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size = AndroidUtilities.dp(16);
    private boolean checked;
    private int color = Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon);
    private int checkedColor = Theme.getColor(Theme.key_accent);

    public RadioButton(Context context) {
        super(context);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setColor(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The style is reset on every frame because the checked branch leaves the paint set to
        // FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setColor(checked ? checkedColor : color);
        // The 1dp inset is half the stroke width, so the ring's outer edge lands on the size
        // diameter.
        canvas.drawCircle(cx, cy, size / 2f - AndroidUtilities.dp(1), paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, size / 4f, paint);
        }
    }
}
