package org.telegram.messenger;

public class VoiceRecordingDelegate {
}
