package app.voice;

public class VoiceCallScreen {
}
