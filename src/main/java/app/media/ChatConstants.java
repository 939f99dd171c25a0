package app.media;

public class ChatConstants {
}
