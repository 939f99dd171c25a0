package org.telegram.ui.Stories.recorder;

public class FfmpegAudioWaveformLoader {
}
