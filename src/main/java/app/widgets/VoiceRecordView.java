package app.widgets;

public class VoiceRecordView {
}
