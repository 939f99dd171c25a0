/*
 * Draws a white play or pause glyph as one path built from two four-point shapes whose corners
 * slide with an animated value p. setPlaying stores the target state and invalidates, and onDraw
 * asks progress for the current p toward playing and rebuilds the path on every frame.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Round button that draws a play triangle or pause bars, morphing between them. */
public class PlayPauseButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final AnimatedFloat progress = new AnimatedFloat(this, 200, BezierInterpolator.DEFAULT);
    private boolean playing;

    public PlayPauseButton(Context context) {
        super(context);
        paint.setColor(0xffffffff);
    }

    public void setPlaying(boolean playing, boolean animated) {
        this.playing = playing;
        if (!animated) {
            progress.animateTo(true, playing ? 1f : 0f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // p is 0 for the play triangle and 1 for the two pause bars, so the glyph shows pause
        // while playing.
        float p = progress.animateTo(playing);
        float size = Math.min(getWidth(), getHeight()) * 0.4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The glyph fills 40% of the smaller side and each bar is 35% of that: in a 100px view,
        // size is 40 and bar is 14, which leaves a 12px gap between the bars.
        float bar = size * 0.35f;
        path.reset();
        // left half: triangle front half into the left bar
        path.moveTo(cx - size / 2, cy - size / 2);
        path.lineTo(cx - size / 2 + (bar) * p + (size / 2) * (1 - p), cy - size / 2 + (size / 4) * (1 - p));
        path.lineTo(cx - size / 2 + (bar) * p + (size / 2) * (1 - p), cy + size / 2 - (size / 4) * (1 - p));
        path.lineTo(cx - size / 2, cy + size / 2);
        path.close();
        // right half: triangle tip into the right bar
        float start = cx - size / 2 + (size / 2) * (1 - p) + (size - bar) * p;
        path.moveTo(start, cy - size / 2 + (size / 4) * (1 - p));
        path.lineTo(cx + size / 2, cy - (size / 2) * p);
        path.lineTo(cx + size / 2, cy + (size / 2) * p);
        path.lineTo(start, cy + size / 2 - (size / 4) * (1 - p));
        path.close();
        canvas.drawPath(path, paint);
    }
}
