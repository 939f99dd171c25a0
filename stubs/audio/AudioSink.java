// Stands in for the player's audio sink: the platform track it writes to.
package audio;

import android.media.AudioTrack;

public final class AudioSink {
    public AudioTrack audioTrack;
}
