package org.telegram.messenger;

public class VoiceMessageFactory {
}
