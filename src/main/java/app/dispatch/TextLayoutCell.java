/*
 * Draws a pre-built TextLayout as one list row. set stores the layout and asks for a new measure
 * and draw. onMeasure sizes the row to the text height plus 16dp. onDraw paints the text 21dp from
 * the left and 8dp down, so the row keeps 8dp of space above and below the text.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * List row that draws a TextLayout with a padding around it.
 */
public final class TextLayoutCell extends View {
    public final int viewType;
    public final boolean dialog;
    public TextLayout textLayout;

    public TextLayoutCell(int viewType, Context context, boolean dialog) {
        super(context);
        this.viewType = viewType;
        this.dialog = dialog;
    }

    public void set(TextLayout textLayout) {
        this.textLayout = textLayout;
        // requestLayout is needed because a new layout can change the row height; invalidate alone
        // would only redraw at the old size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = AndroidUtilities.dp(16);
        // Without a layout the row measures to zero height; the width always takes whatever size
        // the parent offers.
        int height = textLayout == null ? 0 : textLayout.layout.getHeight() + padding;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textLayout == null) {
            return;
        }
        canvas.save();
        canvas.translate(AndroidUtilities.dp(21), AndroidUtilities.dp(8));
        textLayout.layout.draw(canvas);
        canvas.restore();
    }
}
