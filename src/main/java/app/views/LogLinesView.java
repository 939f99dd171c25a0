/*
 * Draws the lines from the last entry upward, spacing baselines 1.2 text sizes apart, and stops
 * once a baseline would reach the top.
 */
package app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** Shows the latest log lines, newest at the bottom. */
public class LogLinesView extends View {
    public final ArrayList<String> lines = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LogLinesView(Context context) {
        super(context);
        paint.setTextSize(AndroidUtilities.dp(10));
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = paint.getTextSize() * 1.2f;
        // The first baseline sits a quarter line above the bottom. For example, at a 20px text
        // size the line height is 24px and the first baseline is at height minus 6.
        float y = getHeight() - lineHeight / 4;
        // The loop ends when y is at or above the top, so older lines that do not fit are never
        // drawn.
        for (int i = lines.size() - 1; i >= 0 && y > 0; i--) {
            canvas.drawText(lines.get(i), AndroidUtilities.dp(4), y, paint);
            y -= lineHeight;
        }
    }
}
