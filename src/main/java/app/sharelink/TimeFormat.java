package app.sharelink;

public class TimeFormat {
}
