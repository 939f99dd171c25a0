/*
 * Wraps the app's player for the floating window and adds its own state: the video size and
 * buffered fraction set from outside, still-frame drawing from the texture view, and hold-seek.
 * Hold-seek starts with startHoldSeek, which posts holdStep at once; each step seeks and posts
 * itself again until stopHoldSeek clears the flag and removes it. updateHoldSeek only acts between
 * those two calls.
 */
package ui.pip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TextureView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.SeekHintDrawable;

/**
 * The player as the floating window sees it: playback, the video size, a frame drawn into the
 * window, and hold-seek (holding on the right half skips forward, on the left back, 2 s every
 * 250 ms while the finger stays down).
 */
public class VideoPlayer {
    private static final long HOLD_STEP_MS = 2000;
    private static final long HOLD_PERIOD_MS = 250;

    public final org.telegram.ui.Components.VideoPlayer player;
    public TextureView textureView;
    public int videoWidth;
    public int videoHeight;
    public float bufferedFraction;
    public boolean overlayAllowed = true;
    private SeekHintDrawable holdHint;
    private boolean holdForward;
    private boolean holdSeeking;
    private float holdStartX;
    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private final Runnable holdStep = new Runnable() {
        @Override
        public void run() {
            // A step already taken off the queue when stopHoldSeek runs ends here without posting
            // again.
            if (!holdSeeking) return;
            long duration = getDuration();
            // Targets are clamped to the video; for example forward from 59000 ms in a 60000 ms
            // video gives 61000, clamped to 60000, and back from 1500 ms gives −500, clamped to 0.
            long target = getCurrentPosition() + (holdForward ? HOLD_STEP_MS : -HOLD_STEP_MS);
            if (duration > 0) target = Math.min(target, duration);
            seekTo(Math.max(0, target));
            AndroidUtilities.runOnUIThread(this, HOLD_PERIOD_MS);
        }
    };

    public VideoPlayer(org.telegram.ui.Components.VideoPlayer player) {
        this.player = player;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public boolean allowsOverlay() {
        return overlayAllowed;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /**
     * startHoldSeek refuses to start until the duration is known and positive.
     */
    public boolean canSeek() {
        return player.getDuration() > 0;
    }

    /** -9223372036854775807 (unknown) until the player is prepared. */
    public long getCurrentPosition() {
        long duration = player.getDuration();
        return duration < 0 ? Long.MIN_VALUE + 1 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public float getBufferedFraction() {
        return bufferedFraction;
    }

    /** Draws the current video frame fitted into width x height (nothing until frames arrive). */
    public void drawFrame(Canvas canvas, int width, int height) {
        TextureView view = textureView;
        // A frame is drawn only while the texture view has no parent; when it sits in a layout it
        // shows the video itself.
        if (view == null || !view.isAvailable() || view.getParent() != null) return;
        Bitmap frame = view.getBitmap();
        if (frame == null) return;
        // The whole bitmap is mapped onto the whole target, so the frame takes the target's
        // proportions.
        src.set(0, 0, frame.getWidth(), frame.getHeight());
        dst.set(0, 0, width, height);
        canvas.drawBitmap(frame, src, dst, framePaint);
    }

    public boolean startHoldSeek(boolean forward, float x, SeekHintDrawable hint) {
        // Returns false when a hold-seek is already running or the video cannot seek, so the
        // caller can treat the touch some other way.
        if (holdSeeking || !canSeek()) return false;
        holdSeeking = true;
        holdForward = forward;
        holdStartX = x;
        holdHint = hint;
        if (hint != null) hint.show(forward);
        // Posted with no delay, so the first seek happens at once and later ones follow every 250
        // ms.
        AndroidUtilities.runOnUIThread(holdStep);
        return true;
    }

    /** Moving the finger far enough across the start point turns the direction. */
    public void updateHoldSeek(float x) {
        if (!holdSeeking) return;
        float threshold = AndroidUtilities.dp(48);
        // Hysteresis of 48 dp: forward holds while x stays above start − 48 dp, and backward turns
        // forward only past start + 48 dp. At 3 px per dp, start 500 and finger at 350 gives 350 >
        // 356 false, so it turns backward.
        boolean forward = holdForward ? x > holdStartX - threshold : x > holdStartX + threshold;
        if (forward != holdForward) {
            holdForward = forward;
            // The turning point becomes the new start, so the next reversal is measured from
            // there.
            holdStartX = x;
            if (holdHint != null) holdHint.show(forward);
        }
    }

    public boolean isHoldSeeking() {
        return holdSeeking;
    }

    public void stopHoldSeek() {
        if (!holdSeeking) return;
        holdSeeking = false;
        // The pending step is removed and the hint is hidden and dropped, so a later start can use
        // another hint.
        AndroidUtilities.cancelRunOnUIThread(holdStep);
        if (holdHint != null) holdHint.hide();
        holdHint = null;
    }
}
