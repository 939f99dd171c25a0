package sprites;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Stack;

/**
 * A burst of particles: the active sprites, a pool of spent ones for reuse (up to poolLimit), and
 * what to run once the burst is over.
 */
public final class SpriteDrawable extends Drawable {
    public final ArrayList<Sprite> active = new ArrayList<>();
    public final Stack<Sprite> pool = new Stack<>();
    public int poolLimit = 64;
    public Runnable onDrained;
    public Animator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        for (Sprite sprite : active) {
            paint.setAlpha((int) (255 * Math.max(0, Math.min(1, sprite.life))));
            canvas.drawCircle(sprite.x, sprite.y, 3, paint);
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
