package app.layout;

public class ChatLayoutManager {
}
