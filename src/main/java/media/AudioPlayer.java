package media;

import android.media.MediaPlayer;

/**
 * The player of an audio item: paused by dialogs over it and resumed when they close.
 */
public final class AudioPlayer {
    public final MediaPlayer player;
    public boolean paused;

    public AudioPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setPaused(boolean paused) {
        if (this.paused == paused) return;
        this.paused = paused;
        if (paused) player.pause();
        else player.start();
    }
}
