package app.stickers;

public class MessageStore {
}
