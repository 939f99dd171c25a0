/*
 * Owns the floating video window. It sizes and places the window from saved preferences, adds and
 * removes it through a WindowManager, and keeps the play button, progress bar and seek hint in
 * step with the VideoPlayer. posX and posY hold the window position measured below the status bar;
 * PipView's touch code changes them, and on release the xSpring and ySpring animations settle
 * them. Timed behaviour (progress ticking, hold-seek start, hint hiding) runs as tasks posted to
 * the UI thread, and resetInteraction cancels them together. show must run before hide or
 * updateLayout has any effect, since both check viewAdded.
 */
package ui.pip;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.core.AppLog;
import dispatch.DelayedTask;
import app.cyrimex.SwipeDetector;
import app.telemetry.MathUtils;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.SessionHost;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.PipPreferences;
import org.telegram.ui.Components.PropertyAccessor;
import org.telegram.ui.Components.SeekHintDrawable;
import org.telegram.ui.Components.ThumbnailDrawable;
import org.telegram.ui.FloatingRootView;
import org.telegram.ui.Wallet.AnimatorEndDispatcher;

import permissions.OverlayPermission;

import spring.AnimatedValue;

import values.ValueFactory;

import app.dispatch.ProgressView;

public final class PipController {
    public static final PropertyAccessor X_PROPERTY = new PropertyAccessor(new ValueFactory(6), new ValueFactory(7));
    public static final PropertyAccessor Y_PROPERTY = new PropertyAccessor(new ValueFactory(8), new ValueFactory(9));
    public final PipManager controller;
    public final Activity activity;
    public final VideoPlayer player;
    public WindowManager windowManager;
    public PaintRegistry textureHolder;
    public PipView container;
    public PipView hintContainer;
    public ImageView thumbnailView;
    public View contentView;
    public ImageView playButton;
    public ProgressView progressBar;
    public FloatingRootView pipView;
    public boolean viewAdded;
    public boolean overlayMode;
    public SeekHintDrawable hintDrawable;
    public final ThumbnailDrawable thumbDrawable = new ThumbnailDrawable(false);
    public float posX;
    public float posY;
    public AnimatedValue xSpring;
    public AnimatedValue ySpring;
    public boolean touchActive;
    public final float[] touchPoint = new float[2];
    public boolean wasDragging;
    public SwipeDetector swipeDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Posted 500 ms after a single-finger press to start a hold seek. It is cancelled when the
     * finger lifts or a second finger lands.
     */
    public final PipUpdateTask dragTask;
    /**
     * Playback position as a fraction from 0 to 1 for the progress bar. maxBuffered, below it,
     * only ever grows.
     */
    public float progressFraction;
    public float maxBuffered;
    public boolean ended;
    public boolean locked;
    public boolean animating;
    public boolean hideScheduled;
    public View touchChild;
    public ValueAnimator animator;
    public int width;
    public int height;
    public float minScale = 1.0f;
    public float maxScale = 1.4f;
    public boolean snapping;
    /**
     * Mode 0 is a progress ticker that reposts itself every 500 ms while the video plays; mode 1
     * fades the seek hint out.
     */
    public final PipHideTask hideControlsTask = new PipHideTask(this, 0);
    public final PipHideTask hideDelayTask = new PipHideTask(this, 1);
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public PipController(PipManager manager, Activity activity) {
        PipUpdateTask pipUpdateTask = new PipUpdateTask(this, 1);
        this.dragTask = pipUpdateTask;
        this.controller = manager;
        this.player = manager.player;
        this.activity = activity;
    }

    /**
     * Snaps to a side rather than clamping. x is the left edge, and the screen half that holds the
     * window's centre picks the side. Example on a 1080 px wide screen with a 400 px window: x =
     * 400 puts the centre at 600, which is at least 540, so the result is 680 minus the margin; x
     * = 100 puts the centre at 300 and gives the left margin.
     */
    public static float clampX(float x, float width) {
        int screenWidth = AndroidUtilities.displaySize.x;
        if (width / 2.0f + x >= screenWidth / 2.0f) {
            return screenWidth - width - margin();
        }
        return margin();
    }

    /**
     * Keeps the window fully on screen vertically, one margin from the top and from the bottom. y
     * does not include the status bar.
     */
    public static float clampY(float y, float height) {
        return MathUtils.clamp(y, margin(), AndroidUtilities.displaySize.y - height - margin());
    }

    /**
     * aspect is height over width. Landscape video (aspect below 1) gets 60% of the shorter screen
     * side; portrait or square video gets 35%. Example on a 1080 x 2340 display: 16:9 video gets
     * 648 px and 9:16 video gets 378 px.
     */
    public static int computeWidth(float aspect) {
        Point p = AndroidUtilities.displaySize;
        return (int) (Math.min(p.x, p.y) * (aspect >= 1.0f ? 0.35f : 0.6f));
    }

    /**
     * Without a valid video size the aspect falls back to 0.5625, a 16:9 frame. The saved scale
     * factor multiplies both sides, and the height is truncated to whole pixels before scaling. A
     * saved x or y of -1 means no saved position, which puts the window at the right edge and the
     * top margin. The status bar height is added to the top here, so saved positions are measured
     * below it.
     */
    public static void computeBounds(RectF out, int videoWidth, int videoHeight) {
        float aspect;
        if (videoWidth <= 0 || videoHeight <= 0) {
            aspect = 0.5625f;
        } else {
            aspect = videoHeight / (float) videoWidth;
        }
        PipPreferences settings = PipPreferences.getInstance();
        float factor = ((SharedPreferences) settings.preferences).getFloat("scale_factor", 1.0f);
        float w = computeWidth(aspect) * factor;
        float h = (int) (computeWidth(aspect) * aspect) * factor;
        SharedPreferences prefs = (SharedPreferences) settings.preferences;
        float x = prefs.getFloat("x", -1.0f);
        float y = prefs.getFloat("y", -1.0f);
        float left = x != -1.0f ? clampX(x, w) : AndroidUtilities.displaySize.x - w - margin();
        float top = AndroidUtilities.statusBarHeight + (y != -1.0f ? clampY(y, h) : margin());
        out.set(left, top, left + w, top + h);
    }

    public static float margin() {
        return AndroidUtilities.dp(16.0f);
    }

    public final void show() {
        if (this.viewAdded) {
            return;
        }
        // Overlay mode needs both the player's allowsOverlay and the system overlay permission. In
        // that mode the application context's WindowManager is used; otherwise the activity's is.
        boolean canOverlay = this.player.allowsOverlay() && OverlayPermission.canDrawOverlays(this.activity);
        this.overlayMode = canOverlay;
        Context context = canOverlay ? ApplicationLoader.applicationContext : this.activity;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        this.windowManager = windowManager;
        WindowManager.LayoutParams lp = this.layoutParams;
        lp.token = null;
        // Gravity.TOP | Gravity.LEFT, PixelFormat.TRANSLUCENT
        lp.gravity = 51;
        lp.format = -3;
        if (this.overlayMode) {
            // TYPE_APPLICATION_OVERLAY or TYPE_PHONE
            lp.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        } else {
            // TYPE_APPLICATION
            lp.type = 2;
        }
        // FLAG_NOT_FOCUSABLE | FLAG_LAYOUT_NO_LIMITS
        lp.flags = 520;
        lp.dimAmount = 0.0f;
        // Size and position come from the fields set beforehand; posX and posY are truncated to
        // whole pixels.
        lp.width = this.width;
        lp.height = this.height;
        lp.x = (int) this.posX;
        lp.y = (int) this.posY;
        try {
            AndroidUtilities.applyWindowParams(windowManager, this.pipView, lp);
            this.windowManager.addView(this.pipView, this.layoutParams);
            // Set only after addView succeeds, so a failed add is logged and a later show() can
            // try again.
            this.viewAdded = true;
            AppLog.log("floating window added, overlay=" + this.overlayMode);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    /**
     * Cancels every pending interaction: the fade animator, the hint-hide delay, the progress
     * ticker and the hold-seek start. It then clears the touch state and ends any hold seek.
     */
    public final void resetInteraction() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (this.hideScheduled) {
            AndroidUtilities.cancelRunOnUIThread(this.hideDelayTask);
            this.hideScheduled = false;
        }
        AndroidUtilities.cancelRunOnUIThread(this.hideControlsTask);
        AndroidUtilities.cancelRunOnUIThread(this.dragTask);
        this.touchActive = false;
        this.wasDragging = false;
        this.touchChild = null;
        this.player.stopHoldSeek();
    }

    /**
     * Gate for starting a hold seek from dragTask. A single finger must still be down, and there
     * must be no lock, no ended video, no drag and no pinch in progress.
     */
    public final boolean canStartDrag() {
        return (this.locked || this.ended || this.wasDragging || this.scaleDetector.isInProgress() || !this.touchActive) ? false : true;
    }

    /**
     * The window is removed and the texture holder and content view are detached before callback
     * runs. The SurfaceTexture is released only after callback, so callback runs while the texture
     * still exists. Fields are cleared first, so a second call finds nothing to release.
     */
    public final void close(DelayedTask callback) {
        hide();
        PaintRegistry holder = this.textureHolder;
        this.textureHolder = null;
        if (holder != null) {
            AndroidUtilities.removeFromParent(holder);
        }
        View cv = this.contentView;
        if (cv != null) {
            AndroidUtilities.removeFromParent(cv);
            this.contentView = null;
        }
        callback.run();
        if (holder != null) {
            SurfaceTexture st = holder.surfaceTexture;
            holder.surfaceTexture = null;
            if (st != null) {
                st.release();
            }
        }
    }

    /**
     * Uses the real on-screen location when the window is attached. Otherwise it rebuilds the
     * bounds from posX and posY plus the status bar height, the same convention computeBounds
     * uses.
     */
    public final void getWindowBounds(RectF r) {
        View view = this.pipView;
        if (view != null && view.isAttachedToWindow()) {
            int[] loc = new int[2];
            this.pipView.getLocationOnScreen(loc);
            int left = loc[0];
            int top = loc[1];
            r.set(left, top, left + this.width, top + this.height);
            return;
        }
        float left = this.posX;
        float top = AndroidUtilities.statusBarHeight + this.posY;
        r.set(left, top, left + this.width, top + this.height);
    }

    /**
     * Uses the same 0.5625 fallback as computeBounds when the player reports no size.
     */
    public final int computeVideoWidth() {
        int w = this.player.getVideoWidth();
        int h = this.player.getVideoHeight();
        return computeWidth((w <= 0 || h <= 0) ? 0.5625f : (float) h / w);
    }

    public final void updateState() {
        // ended is only cleared here, never set, so a stopped player keeps whatever ended value it
        // already had.
        if (this.player.isPlaying()) {
            this.ended = false;
        }
        updatePlayButton();
        updateProgress();
    }

    public final void updatePlayButton() {
        if (this.playButton != null) {
            AndroidUtilities.cancelRunOnUIThread(this.hideControlsTask);
            if (this.player.isPlaying()) {
                this.playButton.setImageResource(ru.koddela.telegram.demo.R.drawable.pip_pause_large);
                // Starts the progress ticker 500 ms out. The cancel above keeps at most one copy
                // pending.
                AndroidUtilities.runOnUIThread(this.hideControlsTask, 500L);
            } else if (this.ended) {
                this.playButton.setImageResource(ru.koddela.telegram.demo.R.drawable.pip_replay_large);
            } else {
                this.playButton.setImageResource(ru.koddela.telegram.demo.R.drawable.pip_play_large);
            }
        }
    }

    public final void hide() {
        if (!this.viewAdded) {
            return;
        }
        // The flag is cleared before removal, so a failed removeViewImmediate is logged and not
        // retried.
        this.viewAdded = false;
        try {
            this.windowManager.removeViewImmediate(this.pipView);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    public final boolean isSeekable() {
        if (!this.player.canSeek()) {
            return false;
        }
        long pos = this.player.getCurrentPosition();
        long dur = this.player.getDuration();
        // Position must be known and the video at least 15 seconds long
        return pos != -9223372036854775807L && dur >= 15000;
    }

    public final void animateFade(boolean fadeIn) {
        if (this.hintContainer == null) {
            return;
        }
        // Fades from 0 to 1 or from 1 to 0 over 200 ms. The animator is kept in a field so
        // resetInteraction can cancel it.
        ValueAnimator animator = ValueAnimator.ofFloat(fadeIn ? 0.0f : 1.0f, fadeIn ? 1.0f : 0.0f).setDuration(200L);
        this.animator = animator;
        animator.setInterpolator(BezierInterpolator.DEFAULT);
        this.animator.addUpdateListener(new SessionHost(this, 23));
        this.animator.addListener(new AnimatorEndDispatcher(this, 13));
        this.animator.start();
    }

    public final void updateProgress() {
        // Once the video has ended the bar is left as it was, and a duration of 0 or less keeps
        // the previous fraction. Example: position 30000 of 120000 ms gives 0.25.
        if (this.progressBar != null && !this.ended) {
            long dur = this.player.getDuration();
            if (dur > 0) {
                long pos = this.player.getCurrentPosition();
                this.progressFraction = (float) pos / dur;
            }
            this.maxBuffered = Math.max(this.maxBuffered, this.player.getBufferedFraction());
            this.progressBar.invalidate();
        }
    }

    public final void updateLayout() {
        if (!this.viewAdded) {
            return;
        }
        try {
            this.windowManager.updateViewLayout(this.pipView, this.layoutParams);
        } catch (IllegalArgumentException e) {
            AnimatedValue animator = this.xSpring;
            if (animator != null) {
                animator.cancel();
                this.ySpring.cancel();
            }
        }
    }
}
