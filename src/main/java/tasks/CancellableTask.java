/*
 * Draws a diamond that is rotated and squashed by the yaw and pitch the frame callback sets,
 * redrawing every animation frame while playing. setPaused starts or stops that loop, and
 * detaching the view mid-flight calls the subclass's onCancel.
 */
package tasks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import ru.koddela.telegram.demo.R;

/**
 * Kind 2: the diamond that flies with a sent transaction. Every frame first runs the frame
 * callback, which sets flightYaw/flightPitch; taking the view away while it still plays cancels
 * the flight (onCancel).
 */
public abstract class CancellableTask extends View {
    public final Runnable frameCallback;
    public final int kind;
    private final Drawable diamond;
    public float flightYaw;
    public float flightPitch;
    public boolean yawDirty;
    public boolean pitchDirty;
    public boolean playing;

    public CancellableTask(Context context, Runnable frameCallback, int kind) {
        super(context);
        this.frameCallback = frameCallback;
        this.kind = kind;
        // mutate() keeps this view's drawable state apart from other drawables loaded from the
        // same resource.
        diamond = context.getResources().getDrawable(R.drawable.mini_gram_72).mutate();
    }

    public abstract void onCancel();

    public final void setPaused(boolean paused) {
        playing = !paused;
        // onDraw only schedules the next frame while playing, so resuming has to invalidate here
        // to restart the loop.
        if (playing) invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // playing is cleared before onCancel runs, so a detach calls onCancel at most once per
        // flight.
        if (playing) {
            playing = false;
            onCancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameCallback != null) frameCallback.run();
        yawDirty = false;
        pitchDirty = false;
        // Fits a centred square: a 200×120 view gives size 120, left 40, top 0.
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        diamond.setBounds(left, top, left + size, top + size);
        canvas.save();
        canvas.rotate((float) Math.toDegrees(flightYaw), getWidth() / 2f, getHeight() / 2f);
        // Pitch flattens the diamond vertically by cos(pitch): 0 keeps full height, π/3 gives half
        // height, and π/2 makes it flat.
        canvas.scale(1f, (float) Math.cos(flightPitch), getWidth() / 2f, getHeight() / 2f);
        diamond.draw(canvas);
        canvas.restore();
        if (playing) postInvalidateOnAnimation();
    }
}
