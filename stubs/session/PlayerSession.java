// Stands in for media3-session's MediaSessionImpl: the session's application thread handler and the device volume it controls.
package session;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public class PlayerSession {
    public final Handler handler;
    public final AudioManager audioManager;

    public PlayerSession(Context context, Looper looper) {
        this.handler = new Handler(looper);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setDeviceVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void adjustDeviceVolume(int direction) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
    }
}
