/*
 * Draws one translucent rounded rectangle over the bounds of the view last passed to select; until
 * select runs, nothing is drawn.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * Paints a rounded highlight behind the selected child of its parent; select() moves it.
 */
public class OpPainter extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int selectedIndex = -1;
    public View selectedView;

    public OpPainter(Context context) {
        super(context);
        paint.setColor(0x1F000000);
    }

    public void select(int index, View view) {
        selectedIndex = index;
        selectedView = view;
        // The bounds are copied now, in the parent's coordinates, so a later move of the view is
        // not followed, and nothing is redrawn until the next draw pass.
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedView != null) {
            canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), paint);
        }
    }
}
