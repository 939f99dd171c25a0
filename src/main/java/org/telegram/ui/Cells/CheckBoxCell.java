/*
 * Keeps CheckableCell's text and divider but turns off its switch. In its place it draws an 18dp
 * rounded box at the left, filled when checked and outlined when not.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Row with a check box before its text. */
public class CheckBoxCell extends CheckableCell {
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckBoxCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        drawSwitch = false;
        // 58dp of left padding keeps the text clear of the box, which spans 21dp to 39dp.
        setPadding(AndroidUtilities.dp(58), getPaddingTop(), AndroidUtilities.dp(21), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first, which here means only the divider, so the box lands on top of
        // it.
        super.onDraw(canvas);
        float size = AndroidUtilities.dp(18);
        // The box is centred vertically, so a 48dp-high row puts its top at 15dp.
        float left = AndroidUtilities.dp(21), top = (getHeight() - size) / 2;
        boxPaint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        boxPaint.setStrokeWidth(AndroidUtilities.dp(2));
        boxPaint.setColor(Theme.getColor(checked ? Theme.checkedColorKey : Theme.uncheckedColorKey, resourcesProvider));
        canvas.drawRoundRect(left, top, left + size, top + size, AndroidUtilities.dp(4), AndroidUtilities.dp(4), boxPaint);
    }
}
