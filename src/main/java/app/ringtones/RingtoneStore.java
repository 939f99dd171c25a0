package app.ringtones;

public class RingtoneStore {
}
