package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

import app.util.MultiTypeHolder;

/** Play button and seek bar over a video; dragging the bar seeks the player. */
public class PlayerControls extends FrameLayout {
    public VideoPlayer player;
    /**
     * -1 means no pending seek.
     */
    public long seekPosition = -1;
    public final SeekBarDelegate seekBarDelegate;
    public final PlayPauseButton playButton;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean buffering;
    private boolean tracking;

    public PlayerControls(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
        setWillNotDraw(false);
        seekBarDelegate = new MultiTypeHolder(this);
        playButton = new PlayPauseButton(context);
        addView(playButton, new LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48), Gravity.CENTER));
        playButton.setOnClickListener(v -> {
            if (this.player == null) {
                return;
            }
            if (this.player.isPlaying()) {
                this.player.pause();
            } else {
                this.player.play();
            }
        });
    }

    public void updateState(boolean animated, boolean playing, boolean buffering) {
        this.buffering = buffering;
        playButton.setPlaying(playing, animated);
        invalidate();
    }

    private float barY() {
        return getHeight() - AndroidUtilities.dp(24);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that starts more than 24dp above or below the line is refused; returning false
        // on ACTION_DOWN means the rest of that gesture is not delivered here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && Math.abs(event.getY() - barY()) > AndroidUtilities.dp(24)) {
            return false;
        }
        // Width is floored at 1 so that a view not yet laid out does not divide by zero, and x is
        // clamped, so a drag past either edge seeks to 0 or 1.
        float progress = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        int action = event.getActionMasked();
        tracking = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        seekBarDelegate.onSeekProgress(tracking, progress);
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        long duration = player != null ? player.getDuration() : 0;
        long position = seekPosition >= 0 ? seekPosition : player != null ? player.getCurrentPosition() : 0;
        // Example: a duration of 10000 ms and a position of 2500 ms give 0.25, which fills a
        // quarter of the width; a duration of 0 leaves the line empty.
        float progress = duration > 0 ? Math.min(1f, position / (float) duration) : 0f;
        float y = barY();
        barPaint.setStrokeWidth(AndroidUtilities.dp(3));
        barPaint.setColor(0x66ffffff);
        canvas.drawLine(0, y, getWidth(), y, barPaint);
        barPaint.setColor(buffering ? 0xaaffffff : 0xffffffff);
        canvas.drawLine(0, y, getWidth() * progress, y, barPaint);
        if (tracking) {
            canvas.drawCircle(getWidth() * progress, y, AndroidUtilities.dp(6), barPaint);
        }
        if (player != null && player.isPlaying()) {
            postInvalidateOnAnimation();
        }
    }
}
