package app.ui2;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

/**
 * Plays a decrypted video from memory on the dialog's surface. The label under the picture shows
 * the loading state, then works as the play / pause button.
 */
public final class VideoSurfaceCallback implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        View.OnClickListener {
    public final MediaPlayer[] players;
    public final byte[] videoData;
    public final TextView label;

    public VideoSurfaceCallback(MediaPlayer[] players, byte[] videoData, TextView label) {
        this.players = players;
        this.videoData = videoData;
        this.label = label;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The dismiss listener releases the player held in the shared slot.
        if (players[0] != null) {
            players[0].setDisplay(holder);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        players[0] = player;
        try {
            player.setDisplay(holder);
            player.setDataSource(new ByteArrayMediaDataSource(this));
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(new PlaybackResetListener(label));
            player.setOnErrorListener(new VideoErrorListener(label));
            player.prepareAsync();
        } catch (RuntimeException e) {
            new VideoErrorListener(label).onError(player, 0, 0);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = players[0];
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        label.setText("Пауза");
        label.setOnClickListener(this);
        player.start();
    }

    @Override
    public final void onClick(View view) {
        MediaPlayer player = players[0];
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            label.setText("Воспроизвести");
        } else {
            player.start();
            label.setText("Пауза");
        }
    }
}
