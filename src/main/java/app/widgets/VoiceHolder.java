package app.widgets;

public class VoiceHolder {
}
