/*
 * A frame holding a texture view the player renders into, a centered play/pause button that
 * toggles the player, and a progress line that is drawn once started is set.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

/** A video played in place with a play/pause button and a progress line at the bottom. */
public class InlinePlayerView extends FrameLayout {
    public final VideoPlayer player = new VideoPlayer();
    public final VideoTextureView textureView;
    public final PlayPauseButton playButton;
    public final ProgressUpdater progressUpdater = new ProgressUpdater(this);
    public boolean started;
    public float progress;
    private final Paint progressPaint = new Paint();

    public InlinePlayerView(Context context) {
        super(context);
        setWillNotDraw(false);
        textureView = new VideoTextureView(context);
        addView(textureView);
        playButton = new PlayPauseButton(context);
        addView(playButton, new LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48), Gravity.CENTER));
        // Toggles on the player's current state, so repeated taps switch between pause and play.
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        });
        // Binds the player's output to the texture view added above.
        player.setTextureView(textureView);
        progressPaint.setColor(0xffffffff);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the line lies over the video.
        super.dispatchDraw(canvas);
        if (started) {
            // progress is a fraction of the width: 0.4 on a 500 px view draws 200 px, 2 dp tall,
            // along the bottom.
            canvas.drawRect(0, getHeight() - AndroidUtilities.dp(2), getWidth() * progress, getHeight(), progressPaint);
        }
    }
}
