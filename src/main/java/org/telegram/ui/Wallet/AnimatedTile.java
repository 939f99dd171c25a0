/*
 * Runs the turn on Choreographer frames. tick does one frame and reposts itself only while
 * rotation is nonzero, the view is attached and it is not paused. frameScheduled keeps at most one
 * callback pending. startFrames, setPaused and the attach hooks start or cancel that loop. refresh
 * copies rotation, offset and alpha onto the image after each change. When the texture view is
 * released, the image takes its place again.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.view.Choreographer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;

import ru.koddela.telegram.demo.R;

/**
 * The TON diamond of a transaction. It turns on its vertical axis: swipes of the carousel and
 * flights give it a spin that settles back, or it keeps turning at a set speed. With OpenGL ES 3
 * it is rendered in a texture view, otherwise as an image.
 */
public final class AnimatedTile extends FrameLayout {
    public final ImageView view;
    public WalletTextureView textureView;
    public q1.f_2 spring;
    public float springPosition;
    public boolean started;
    public float lastInput;
    public long lastTime;
    public float velocity;
    public float rotation;
    /**
     * Degrees per second added by tick. Zero means the spin decays instead.
     */
    public float continuousRotation;
    /**
     * True while a frame callback is posted. It is cleared in the callback, on pause and on
     * detach.
     */
    public boolean frameScheduled;
    public boolean attached;
    /**
     * nanoTime of the previous tick. Zero makes the next tick use a 1/60 s step.
     */
    public long frameTime;
    public boolean paused;
    public boolean touchLocked;
    public Runnable endAction;
    public Runnable updateCallback;
    public Runnable flightListener;
    public ValueAnimator animator;
    public float alpha = 1f;
    public float offset;
    public float progress;
    /**
     * Multiplies alpha in refresh and sets the scale in applyAnimationProgress.
     */
    public float animationProgress = 1f;
    /**
     * Clears the flag before tick runs, so tick itself can post the next frame.
     */
    public final Choreographer.FrameCallback frameCallback = frameTimeNanos -> {
        frameScheduled = false;
        tick(this);
    };

    public AnimatedTile(int sizeDp, Context context, boolean animate) {
        super(context);
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(R.drawable.wallet_gram_large);
        // A camera distance of 20 times the pixel size keeps the perspective of the Y rotation
        // mild.
        view.setCameraDistance(AndroidUtilities.dp(sizeDp) * 20f);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 0x30000 is OpenGL ES 3.0 in the encoding of reqGlEsVersion. The image stays behind the
        // texture view, invisible, so onTextureReleased can show it again.
        if (animate && am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000) {
            textureView = new WalletTextureView(this, context);
            addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setVisibility(INVISIBLE);
        }
    }

    /** One frame: a set speed keeps the diamond turning, otherwise its spin settles back to 0. */
    public static void tick(AnimatedTile tile) {
        long now = System.nanoTime();
        // Gaps are capped at 0.05 s, so a 200 ms stall advances the rotation as if only 50 ms had
        // passed.
        float dt = tile.frameTime == 0 ? 1f / 60f : Math.min(0.05f, (now - tile.frameTime) / 1e9f);
        tile.frameTime = now;
        if (tile.continuousRotation != 0) {
            // For example, 90 degrees per second over 1/60 s adds 1.5 degrees. Java's % keeps the
            // sign, so a negative speed stays within -360 to 0.
            tile.rotation = (tile.rotation + tile.continuousRotation * dt) % 360f;
        } else {
            // Decays at a rate of 4 per second. A 30-degree spin is about 30 × e^-2 ≈ 4.1 degrees
            // after 0.5 s.
            tile.rotation *= (float) Math.exp(-4f * dt);
            // Snapping small values to 0 lets the decay end, which stops the loop.
            if (Math.abs(tile.rotation) < 0.1f) {
                tile.rotation = 0;
            }
        }
        tile.refresh();
        if (tile.updateCallback != null) {
            tile.updateCallback.run();
        }
        if (tile.flightListener != null) {
            tile.flightListener.run();
        }
        if (tile.rotation != 0 && tile.attached && !tile.paused && !tile.frameScheduled) {
            tile.frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(tile.frameCallback);
        } else if (tile.rotation == 0) {
            tile.frameTime = 0;
        }
    }

    public static void handleAnimationEnd(AnimatedTile tile, boolean canceled, float value) {
        tile.spring = null;
        tile.springPosition = 0;
        tile.offset = 0;
        tile.refresh();
        if (tile.endAction != null) {
            // The end action is posted to the view's queue instead of running inside this end
            // handler.
            tile.post(new RunnableDispatcher(tile, 1));
        }
    }

    public static void onTextureReleased(AnimatedTile tile) {
        AndroidUtilities.removeFromParent(tile.textureView);
        tile.textureView = null;
        tile.view.setVisibility(VISIBLE);
    }

    public final void refresh() {
        view.setRotationY(rotation);
        view.setTranslationX(offset);
        view.setAlpha(alpha * animationProgress);
        view.invalidate();
    }

    public final void applyAnimationProgress() {
        // Scales from 0.6 at progress 0 to 1 at progress 1. Progress 0.5 gives 0.8.
        float scale = 0.6f + 0.4f * animationProgress;
        view.setScaleX(scale);
        view.setScaleY(scale);
        refresh();
    }

    /**
     * Copies rotation, offset and alpha, but not the speed or animationProgress. It then starts
     * frames so a copied spin settles here as well.
     */
    public final void copyStateFrom(AnimatedTile other) {
        rotation = other.rotation;
        offset = other.offset;
        alpha = other.alpha;
        refresh();
        startFrames();
    }

    public final void setContinuousRotation(float degreesPerSecond) {
        continuousRotation = degreesPerSecond;
        // Called with 0, this stops the steady turn, and the remaining rotation decays back to 0.
        if (rotation == 0) {
            rotation = 0.01f;
        }
        startFrames();
    }

    public final float getFlightYaw() {
        return (float) Math.toRadians(rotation);
    }

    public final float getFlightPitch() {
        // Reads the image's X rotation, which this class never sets itself.
        return (float) Math.toRadians(view.getRotationX());
    }

    public final void setFlightListener(Runnable listener) {
        flightListener = listener;
    }

    public final void setUpdateCallback(Runnable callback) {
        updateCallback = callback;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
        // Pausing drops any pending frame. Resuming posts one tick, which ends at once if nothing
        // is turning.
        if (paused) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameScheduled = false;
        } else {
            startFrames();
        }
    }

    private void startFrames() {
        if (!frameScheduled && attached && !paused) {
            frameScheduled = true;
            // Resetting frameTime makes the first tick after a start use 1/60 s instead of the
            // whole idle gap.
            frameTime = 0;
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Reattaching resumes only when there is motion left.
        if (rotation != 0 || continuousRotation != 0) {
            startFrames();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Removes the pending callback so no tick runs while detached. The cleared flag lets a
        // later start post again.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        frameScheduled = false;
        super.onDetachedFromWindow();
    }
}
