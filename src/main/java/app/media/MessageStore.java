package app.media;

public class MessageStore {
}
