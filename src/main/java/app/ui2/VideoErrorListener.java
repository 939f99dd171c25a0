/*
 * Handles a MediaPlayer playback error by showing an unsupported-format message on the label and
 * removing its click listener.
 */
package app.ui2;

import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final @NonNull TextView label;

    public VideoErrorListener(@NonNull TextView label) {
        this.label = label;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TextView tv = this.label;
        tv.setText("Формат видео не поддерживается");
        tv.setOnClickListener(null);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
