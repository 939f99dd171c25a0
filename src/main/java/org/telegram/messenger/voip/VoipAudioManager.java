package org.telegram.messenger.voip;

import android.media.AudioManager;

import org.telegram.messenger.ResponseCallback;

/** Audio routing of calls. */
public class VoipAudioManager {
    public static void e(AudioManager audioManager, boolean speaker) {
        audioManager.setSpeakerphoneOn(speaker);
    }

    /** Hands the two state flags of the audio device to the callback. */
    public static void handleStateFlags(ResponseCallback callback, boolean first, boolean second) {
        callback.onResult(first, second);
    }
}
