package app.misc;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import java.util.Arrays;

/** Kind 4: the video dialog of a closed chat closed: its player is released and the decrypted bytes wiped. */
public final class DismissCleaner implements DialogInterface.OnDismissListener {
    public final int kind;
    public final MediaPlayer[] players;
    public final byte[] data;

    public DismissCleaner(int kind, MediaPlayer[] players, byte[] data) {
        this.kind = kind;
        this.players = players;
        this.data = data;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MediaPlayer player = players[0];
        players[0] = null;
        if (player != null) {
            player.release();
        }
        Arrays.fill(data, (byte) 0);
    }
}
