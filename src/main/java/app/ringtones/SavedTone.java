package app.ringtones;

public class SavedTone {
}
