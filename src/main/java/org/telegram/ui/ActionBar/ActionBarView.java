/*
 * Draws a small accent dot for each ActionBarEntry in entries, in a row that starts at the right
 * edge.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** Bar that draws a marker for each entry and presents one fragment at a time. */
public class ActionBarView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ArrayList<ActionBarEntry> entries = new ArrayList<>();
    public boolean presenting;

    public ActionBarView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Theme.getColor(Theme.key_accent));
        float r = AndroidUtilities.dp(3);
        for (int a = 0; a < entries.size(); a++) {
            // With radius r of 3dp, dot a is centered 9dp×(a+1) from the right edge, so the
            // centers sit 9dp apart on the vertical middle.
            canvas.drawCircle(getWidth() - r * 3 * (a + 1), getHeight() / 2f, r, paint);
        }
    }
}
