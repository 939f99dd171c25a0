/*
 * Draws a round toggle button whose fill color and icon tint are computed from progress,
 * onColor/offColor and iconOnColor/iconOffColor. A tap flips checked through setChecked, which
 * tells the listener at once and then either sets progress directly or animates it over 200 ms,
 * with each frame going through AnimationUpdater kind 11. The animator field is shared between
 * setChecked and the end listener. That listener clears the field only while it still points at
 * the animation that ended, so an older animation cannot clear a newer one.
 */
package org.telegram.ui.Components.voip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.dispatch.AnimationUpdater;
import graphics.ColorUtils;
import org.telegram.messenger.AndroidUtilities;

/**
 * A round call-screen button (mute, speaker, video) that toggles on tap. The switch animates
 * {@link #progress} from 0 (off) to 1 (on); each frame goes through AnimationUpdater kind 11, which
 * tells {@link #listener} and redraws.
 */
public class VoipToggleButton extends View {
    public float progress;
    public boolean checked;
    public ToggleListener listener;
    public Drawable icon;
    public int offColor = 0x33FFFFFF;
    public int onColor = 0xFFFFFFFF;
    public int iconOffColor = 0xFFFFFFFF;
    public int iconOnColor = 0xFF000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public VoipToggleButton(Context context) {
        super(context);
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public void setChecked(boolean value, boolean animated) {
        // Returns early only when the value is unchanged and nothing is running. While an
        // animation runs, even the same value goes through, so the running animation is cancelled
        // and replaced; with animated false this jumps progress straight to its end value.
        if (checked == value && animator == null) {
            return;
        }
        checked = value;
        // The listener hears every call that passes the guard, before any animation starts, so it
        // may be told the same value twice while an animation is running.
        if (listener != null) {
            listener.onCheckedChanged(this, value);
        }
        // Cancelling first keeps two animators from writing progress at the same time.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float to = value ? 1f : 0f;
        if (!animated) {
            progress = to;
            invalidate();
            return;
        }
        // Starts from the current progress rather than 0 or 1. A reversal at 0.4 therefore
        // animates from 0.4 back to 0 and still takes the full 200 ms.
        animator = ValueAnimator.ofFloat(progress, to);
        animator.setDuration(200);
        animator.addUpdateListener(new AnimationUpdater(this, 11));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 52dp square; resolveSize lets an exact spec, or a smaller at-most bound,
        // override it.
        int size = AndroidUtilities.dp(52);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is half the shorter side, so the circle fits inside a non-square view.
        float r = Math.min(cx, cy);
        paint.setColor(ColorUtils.blend(progress, onColor, offColor));
        canvas.drawCircle(cx, cy, r, paint);
        if (icon != null) {
            int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
            // The icon is centred at its intrinsic size, with bounds truncated to int, and tinted
            // from progress in the same way as the fill.
            icon.setBounds((int) (cx - w / 2f), (int) (cy - h / 2f), (int) (cx + w / 2f), (int) (cy + h / 2f));
            icon.setTint(ColorUtils.blend(progress, iconOnColor, iconOffColor));
            icon.draw(canvas);
        }
    }
}
