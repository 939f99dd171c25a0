package app.media;

public class MessageDeleteTask {
}
