/*
 * Completion listener that sets a label's text back to the Russian word for "play" when
 * MediaPlayer finishes playback.
 */
package app.ui2;

import android.media.MediaPlayer;
import android.widget.TextView;

public final class PlaybackResetListener implements MediaPlayer.OnCompletionListener {
    public final TextView label;

    public PlaybackResetListener(TextView label) {
        this.label = label;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.label.setText("Воспроизвести");
    }
}
