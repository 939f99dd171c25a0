/*
 * Fails the page editor as soon as the system reports a non-empty list of active recording
 * configurations, using the code MICROPHONE_OPENED.
 */
package app.ui2;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;

public final class MicrophoneRecordingCallback extends AudioManager.AudioRecordingCallback {
    public final PageEditorFragment owner;

    public MicrophoneRecordingCallback(PageEditorFragment recognizer) {
        owner = recognizer;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configurations) {
        if (!configurations.isEmpty()) {
            owner.fail("MICROPHONE_OPENED");
        }
    }
}
