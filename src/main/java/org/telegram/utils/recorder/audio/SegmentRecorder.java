package org.telegram.utils.recorder.audio;

public class SegmentRecorder {
}
