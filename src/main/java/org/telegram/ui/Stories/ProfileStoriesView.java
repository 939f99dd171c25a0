package org.telegram.ui.Stories;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import app.dispatch.StoryCircle;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class ProfileStoriesView extends FrameLayout {
    /** Shared drawing state of the story rings (0 until a ring is shown). */
    public static int staticState;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProfileStoriesView(Context context) {
        super(context);
    }

    /** Draws the rings of two story circles where their rects are. */
    public void drawCircles(Canvas canvas, StoryCircle from, StoryCircle to) {
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(AndroidUtilities.dpf(2));
        circlePaint.setColor(Theme.getColor(Theme.key_accent));
        canvas.drawOval(from.rect, circlePaint);
        canvas.drawOval(to.rect, circlePaint);
    }
}
