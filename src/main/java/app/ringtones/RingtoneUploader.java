package app.ringtones;

public class RingtoneUploader {
}
