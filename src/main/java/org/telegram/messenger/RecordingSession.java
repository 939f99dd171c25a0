package org.telegram.messenger;

public class RecordingSession {
}
