/*
 * Shows one of two states that fill the same frame: a spinner block and a centered text, and
 * b(boolean) makes exactly one of them visible. The spinner is a drawable arc that moves forward
 * and asks for a redraw each time it is drawn while its flag e is set. Its host view sizes it to
 * the whole view and accepts its redraw requests. The frame starts with the spinner turning and
 * the text hidden. b(true) hides the spinner, stops it and shows the text.
 */
package app.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * What a sticker-set search shows behind its results: a spinner while the search runs (b(false))
 * and a "nothing found" text once it ended (b(true); the result rows cover it when there are any).
 */
public class SearchEmptyView extends FrameLayout {
    /** A spinning arc; e tells whether it turns. */
    public static final class SpinnerDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF rect = new RectF();
        public boolean e = true;
        /**
         * This is the start of the arc in degrees, kept in the range [0, 360) by the modulo in
         * draw.
         */
        public float angle;

        public SpinnerDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(AndroidUtilities.dp(3));
            paint.setColor(0xff8a9ba8);
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            float inset = paint.getStrokeWidth();
            // The stroke is centered on the arc's path, so insetting by its width keeps the
            // round-capped stroke inside the bounds.
            rect.inset(inset, inset);
            // The sweep is fixed at 270 degrees, so a quarter gap is left open and the rotation
            // can be seen.
            canvas.drawArc(rect, angle, 270, false, paint);
            if (e) {
                // Each frame adds 6 degrees, so 60 frames make a full turn; for example, 354 + 6
                // wraps to 0.
                angle = (angle + 6) % 360;
                // Asking for a redraw from inside draw keeps the animation running until e is
                // cleared.
                invalidateSelf();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** The view that draws the spinner. */
    public static final class ProgressView extends View {
        public final SpinnerDrawable drawable = new SpinnerDrawable();

        public ProgressView(Context context) {
            super(context);
            // Without this callback, invalidateSelf would reach no view and the spinner would stop
            // after one frame.
            drawable.setCallback(this);
        }

        public SpinnerDrawable getProgressDrawable() {
            return drawable;
        }

        @Override
        protected boolean verifyDrawable(Drawable who) {
            // View only redraws for drawables that pass this check, which lets the spinner's
            // invalidateSelf reach the view.
            return who == drawable || super.verifyDrawable(who);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bounds follow the view's size on every draw, so a resize needs no extra
            // handling.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }

    /** The loading block: h is its spinner. */
    public static final class LoadingBlock extends FrameLayout {
        public final ProgressView h;

        public LoadingBlock(Context context) {
            super(context);
            h = new ProgressView(context);
            addView(h, new LayoutParams(AndroidUtilities.dp(32), AndroidUtilities.dp(32), Gravity.CENTER));
        }
    }

    public final LoadingBlock b;
    public final TextView emptyText;

    public SearchEmptyView(Context context) {
        super(context);
        b = new LoadingBlock(context);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("Ничего не найдено");
        emptyText.setVisibility(GONE);
        addView(emptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** done: the search ended (empty notice); otherwise it runs (spinner). */
    public void b(boolean done) {
        boolean progress = !done;
        b.setVisibility(progress ? VISIBLE : GONE);
        b.h.getProgressDrawable().e = progress;
        // A stopped spinner no longer asks for redraws, so this extra redraw restarts its loop
        // when b(false) turns it on again.
        b.h.invalidate();
        emptyText.setVisibility(progress ? GONE : VISIBLE);
    }
}
