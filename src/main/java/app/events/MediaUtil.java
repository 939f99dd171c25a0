package app.events;

public class MediaUtil {
}
