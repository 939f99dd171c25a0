/*
 * Manages one floating video window over an activity. open builds a PipController sized from the
 * video dimensions, stacks the texture, still frame, content container and control layer in a
 * draggable root view, and wires the springs, pinch and swipe detectors before showing it. The
 * state and controller fields change together: open is ignored while floating, close while none.
 * close detaches the controller first and hands it a DelayedTask of kind 22; onClosed is run
 * directly only when there was no controller to close.
 */
package ui.pip;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.AppLog;
import app.cyrimex.SwipeDetector;
import app.dispatch.ProgressView;
import dispatch.DelayedTask;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.PipPreferences;
import org.telegram.ui.Components.SeekHintDrawable;
import org.telegram.ui.FloatingRootView;
import physics.SpringConfig;
import spring.AnimatedValue;

/**
 * The floating video: state 0 none, 1 floating (controller holds its window). open() builds the
 * window over an activity, close() takes it down; the "expand" button brings the app back
 * (DelayedTask kind 21) and then closes it.
 */
public class PipManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_FLOATING = 1;

    public final AppLog tracker;
    public final VideoPlayer player;
    /**
     * Set by open once the window is built and cleared by close before the controller itself is
     * closed.
     */
    public PipController controller;
    public int state = STATE_NONE;
    /**
     * close runs this itself only when no controller exists; when one does, closing goes through
     * the controller with a DelayedTask instead.
     */
    public Runnable onClosed;

    public PipManager(AppLog tracker, VideoPlayer player) {
        this.tracker = tracker;
        this.player = player;
    }

    /**
     * Builds the window: the video texture and its still frame, the touch layer (hold-seek, pinch,
     * swipe) and over it the controls (close, back to the app, play, progress) with the seek hint.
     */
    public void open(Activity activity) {
        // A second open while floating would build a second window over the first, so it returns
        // here.
        if (state == STATE_FLOATING) return;
        PipController c = new PipController(this, activity);
        RectF bounds = new RectF();
        // The window takes its size and starting position from the same bounds; posY is kept
        // relative to the area below the status bar.
        PipController.computeBounds(bounds, player.getVideoWidth(), player.getVideoHeight());
        c.width = (int) bounds.width();
        c.height = (int) bounds.height();
        c.posX = bounds.left;
        c.posY = bounds.top - AndroidUtilities.statusBarHeight;
        c.pipView = new FloatingRootView(activity) {
            private float downX, downY, startX, startY;

            // One finger moves the window (no hold-seek, no pinch); on release the touch layer
            // snaps it to the nearer side.
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Raw screen coordinates and the window's start position are recorded, so each
                // move places the window at start plus total offset rather than adding deltas up.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = c.posX;
                    startY = c.posY;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                        && !c.locked && !c.player.isHoldSeeking() && !c.scaleDetector.isInProgress()) {
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    // Once dragging has begun the slop test is skipped, so small moves keep
                    // following the finger; for example with a slop of 8 px, a move of 6 px by 6
                    // px gives a distance of about 8.49 and starts the drag.
                    if (c.wasDragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        if (!c.wasDragging) {
                            // The springs are stopped so they don't pull the window back while the
                            // finger moves it, and the pending dragTask is removed.
                            c.wasDragging = true;
                            c.xSpring.cancel();
                            c.ySpring.cancel();
                            AndroidUtilities.cancelRunOnUIThread(c.dragTask);
                        }
                        // posX and posY keep the fractional position while the layout parameters
                        // get the truncated pixel value.
                        c.layoutParams.x = (int) (c.posX = startX + dx);
                        c.layoutParams.y = (int) (c.posY = startY + dy);
                        c.updateLayout();
                    }
                }
                // The event is always passed on, so the child touch layer still sees drags, taps
                // and hold-seek.
                return super.dispatchTouchEvent(event);
            }
        };
        c.textureHolder = new PaintRegistry(activity);
        // The player reads frames from this holder when it draws a still frame into the window.
        player.textureView = c.textureHolder;
        c.thumbnailView = new ImageView(activity);
        c.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        c.container = new PipView(c, activity, 1);
        c.contentView = c.container;
        // This layer must draw itself for the seek hint, so drawing is turned back on.
        c.hintContainer = new PipView(c, activity, 0);
        c.hintContainer.setWillNotDraw(false);
        c.hintDrawable = new SeekHintDrawable();
        c.hintContainer.addView(button(c, activity, android.R.drawable.ic_menu_close_clear_cancel, 0), new FrameLayout.LayoutParams(AndroidUtilities.dp(32), AndroidUtilities.dp(32), Gravity.TOP | Gravity.RIGHT));
        c.hintContainer.addView(button(c, activity, android.R.drawable.ic_menu_revert, 1), new FrameLayout.LayoutParams(AndroidUtilities.dp(32), AndroidUtilities.dp(32), Gravity.TOP | Gravity.LEFT));
        // Icon 0 makes button skip setting an image, so the play button starts blank; modes 0, 1
        // and 2 are close, back to the app and play.
        c.playButton = button(c, activity, 0, 2);
        c.hintContainer.addView(c.playButton, new FrameLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48), Gravity.CENTER));
        // The progress bar spans the full width and is 3 dp tall at the bottom of the control
        // layer.
        c.progressBar = new ProgressView(activity, new ProgressDrawable(c));
        c.hintContainer.addView(c.progressBar, new FrameLayout.LayoutParams(-1, AndroidUtilities.dp(3), Gravity.BOTTOM));
        // Views are added bottom to top: video texture, still frame over it, then the content
        // container, with the controls and hint on top.
        c.pipView.addView(c.textureHolder, new FrameLayout.LayoutParams(-1, -1));
        c.pipView.addView(c.thumbnailView, new FrameLayout.LayoutParams(-1, -1));
        c.pipView.addView(c.container, new FrameLayout.LayoutParams(-1, -1));
        c.pipView.addView(c.hintContainer, new FrameLayout.LayoutParams(-1, -1));
        // The springs start at posX and posY, so they must be made after the position is set from
        // the bounds.
        c.xSpring = spring(c, true);
        c.ySpring = spring(c, false);
        c.scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                SharedPreferences prefs = (SharedPreferences) PipPreferences.getInstance().preferences;
                // The stored factor is multiplied by this gesture step and clamped; for example
                // 1.0 × 1.5 with a maxScale of 1.3 stores 1.3.
                float factor = Math.max(c.minScale, Math.min(c.maxScale, prefs.getFloat("scale_factor", 1f) * detector.getScaleFactor()));
                // The new factor is saved before the bounds are computed again.
                prefs.edit().putFloat("scale_factor", factor).apply();
                RectF r = new RectF();
                PipController.computeBounds(r, player.getVideoWidth(), player.getVideoHeight());
                // Only the size follows the pinch; the window's position is left where it was.
                c.layoutParams.width = c.width = (int) r.width();
                c.layoutParams.height = c.height = (int) r.height();
                c.updateLayout();
                return true;
            }
        });
        c.swipeDetector = new SwipeDetector(c.pipView, 30);
        // The controller and state are set before show and updateState, so anything they call back
        // sees a floating window.
        controller = c;
        state = STATE_FLOATING;
        c.show();
        c.updateState();
    }

    private static ImageView button(PipController c, Activity activity, int icon, int mode) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) view.setImageResource(icon);
        view.setOnClickListener(new PipClickListener(c, mode));
        return view;
    }

    /** A spring that moves the window along one axis; where it comes to rest is saved. */
    private static AnimatedValue spring(PipController c, boolean horizontal) {
        // Each frame writes the spring's value into the position and the layout, the same way a
        // finger drag does.
        AnimatedValue spring = new AnimatedValue(null) {
            @Override
            protected void onUpdate() {
                if (horizontal) {
                    c.layoutParams.x = (int) (c.posX = value);
                } else {
                    c.layoutParams.y = (int) (c.posY = value);
                }
                c.updateLayout();
            }
        };
        // The damping ratio of 0.75 lets the window overshoot its target slightly before it
        // settles; stiffness 650 sets how fast it gets there.
        spring.spring = new SpringConfig(horizontal ? c.posX : c.posY).setDampingRatio(0.75f).setStiffness(650f);
        // The listener is given axis 0 for x and 1 for y.
        spring.endListeners.add(new PipPositionListener(c, horizontal ? 0 : 1));
        return spring;
    }

    /** The played part of the video over the buffered part, along the window's bottom edge. */
    private static final class ProgressDrawable extends Drawable {
        private final PipController controller;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ProgressDrawable(PipController controller) {
            this.controller = controller;
        }

        @Override
        public void draw(Canvas canvas) {
            // Buffered length is drawn first in translucent white and the played length over it in
            // opaque white; for example at 300 px wide, buffered 0.5 and progress 0.2 give 150 px
            // and 60 px.
            Rect r = getBounds();
            paint.setColor(0x66FFFFFF);
            canvas.drawRect(r.left, r.top, r.left + r.width() * controller.maxBuffered, r.bottom, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRect(r.left, r.top, r.left + r.width() * controller.progressFraction, r.bottom, paint);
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
            // Translucent because the buffered bar is partly transparent and the area past it is
            // not drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }

    public void close() {
        // State and controller are cleared before the controller closes, so a close reached again
        // during that teardown returns at once.
        if (state == STATE_NONE) return;
        state = STATE_NONE;
        PipController c = controller;
        controller = null;
        if (c != null) c.close(new DelayedTask(this, 22));
        else if (onClosed != null) onClosed.run();
    }
}
