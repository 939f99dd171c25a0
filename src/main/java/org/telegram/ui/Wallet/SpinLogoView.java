/*
 * Shows a logo under a wheel view that turns on its own at a steady rate and can also be dragged.
 * currentAngle derives the automatic turn from uptime plus baseAngle. On touch down, onTouchEvent
 * captures that angle and springs toward 3, and move events add finger deltas to angle and
 * angularVelocity. release folds the dragged angle back into baseAngle, runs a 350 ms ease-out
 * spin animator and springs back to 1. Attaching unpauses the wheel; detaching pauses it and
 * cancels both animations.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.telemetry.LayoutParamsFactory;

import easing.Interpolators;

import animation.AnimatedValue;
import physics.SpringConfig;

import values.FloatHolder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.AnimatorUpdateListeners;
import org.telegram.ui.Components.BezierInterpolator;

import ru.koddela.telegram.demo.R;

public final class SpinLogoView extends FrameLayout {

    /**
     * The automatic turn rate in radians per second, because currentAngle multiplies uptime
     * seconds by it.
     */
    private static final double MAX_SPEED = 0.5961171984672546;

    /**
     * Passed through Math.toRadians and divided by density, so it acts as degrees of turn per dp
     * of finger travel.
     */
    private static final float PX_PER_RAD_AT_START = 0.8f;

    public final ImageView logoView;
    public final CardAvatarView wheelView;

    public float angle;
    public float angularVelocity;
    public float lastTouchX, lastTouchY;
    public float baseAngle;
    public boolean flinging;
    /**
     * -1 means no pointer is tracked: moves are ignored and up events skip release until a down
     * sets it.
     */
    public int activePointerId = -1;
    public ValueAnimator spinAnimator;
    /** The spin as the logo's renderer reads it. */
    public final app.render.LogoRenderState renderState = new app.render.LogoRenderState();

    public float scale = 1.0F;

    public AnimatedValue springAnimation;

    public SpinLogoView(Context context) {
        super(context);
        setClipChildren(false);
        logoView = new ImageView(context);
        logoView.setImageResource(R.drawable.mini_gram_72);
        logoView.setScaleX(0.7407407F);
        logoView.setScaleY(0.7407407F);
        addView(logoView, LayoutParamsFactory.create(-1.0F, -1));

        wheelView = new CardAvatarView(this, context, new CallbackRunnable(this, 11));
        addView(wheelView, LayoutParamsFactory.create(-1.0F, -1));
    }

    public final void springTo(float target) {
        // The spring is built once, with damping ratio 0.55 and stiffness 280, starting from the
        // current scale; later calls only move its target, so a press during a release continues
        // from the in-flight value.
        if (springAnimation == null) {
            springAnimation = new AnimatedValue(new FloatHolder(scale));
            SpringConfig spring = new SpringConfig(target);
            spring.setDampingRatio(0.55F);
            spring.setStiffness(280.0F);
            springAnimation.spring = spring;
            springAnimation.setMinimumVisibleChange(0.001F);
            springAnimation.addUpdateListener(new WalletUpdateListeners(this, 1));
        }
        springAnimation.animateToFinalPosition(target);
    }

    public final void release() {
        activePointerId = -1;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        // keep the wheel where the finger left it by shifting the auto-rotation base
        baseAngle = (float) Math.IEEEremainder(baseAngle + angle - currentAngle(), 2 * Math.PI);
        // The accumulated velocity is wrapped the same way before it seeds the spin animator's
        // listener.
        float startOmega = (float) Math.IEEEremainder(angularVelocity, 2 * Math.PI);
        flinging = true;
        long duration = 350;
        spinAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        spinAnimator.setDuration(duration);
        spinAnimator.setInterpolator(BezierInterpolator.EASE_OUT);
        spinAnimator.addUpdateListener(new AnimatorUpdateListeners(this, startOmega, 6));
        spinAnimator.start();
        springTo(1.0F);
    }

    public final float currentAngle() {
        // The time term is taken modulo 2π while still a double, so the float cast doesn't lose
        // precision as uptime grows.
        return baseAngle + (float) (SystemClock.uptimeMillis() / 1000.0 * MAX_SPEED % (2 * Math.PI));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wheel is paused while detached and resumes here.
        wheelView.setPaused(false);
    }

    @Override
    public void onDetachedFromWindow() {
        wheelView.setPaused(true);
        if (spinAnimator != null) spinAnimator.cancel();
        if (springAnimation != null) springAnimation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the wheel can't take touches leaves the event to other handlers.
        if (!wheelView.touchEnabled || wheelView.getVisibility() != VISIBLE) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The angle is resampled from the automatic turn only when nothing is moving (not
                // flinging and scale at most 1.001); otherwise the current angle is kept, so a
                // press mid-fling doesn't jump.
                if (!flinging && scale <= 1.001F) {
                    angle = currentAngle();
                    angularVelocity = 0.0F;
                }
                if (spinAnimator != null) {
                    spinAnimator.cancel();
                    spinAnimator = null;
                }
                flinging = false;
                activePointerId = event.getPointerId(0);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Stops a scrolling parent from intercepting the drag; release undoes this.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                springTo(3.0F);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) return false;
                final int index = event.findPointerIndex(activePointerId);
                // If the tracked pointer is missing from the event, the gesture ends as on a lift.
                if (index < 0) {
                    release();
                    return true;
                }
                // At density 2, 0.8° becomes about 0.0070 rad per pixel.
                final float anglePerPixel = (float) Math.toRadians(PX_PER_RAD_AT_START) / AndroidUtilities.density;
                // Horizontal travel feeds angle and vertical travel feeds angularVelocity, both
                // through Interpolators.accumulate with the same factor.
                angle = Interpolators.accumulate(event.getX(index), lastTouchX, anglePerPixel, angle);
                angularVelocity = Interpolators.accumulate(event.getY(index), lastTouchY, anglePerPixel, angularVelocity);
                // The last position is updated on every move so that each step uses only the new
                // delta.
                lastTouchX = event.getX(index);
                lastTouchY = event.getY(index);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (activePointerId != -1) release();
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                final int actionIndex = event.getActionIndex();
                if (event.getPointerId(actionIndex) == activePointerId) {
                    // When the active pointer lifts, tracking moves to the other of the first two
                    // pointers and the last position is reset to it, so the next move doesn't see
                    // a jump.
                    final int switchPointerIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(switchPointerIndex);
                    lastTouchX = event.getX(switchPointerIndex);
                    lastTouchY = event.getY(switchPointerIndex);
                }
                return true;
            }
        }
        // Any other action is consumed only while a pointer is tracked.
        return activePointerId != -1;
    }
}
