package app.events;

public class MediaLog {
}
