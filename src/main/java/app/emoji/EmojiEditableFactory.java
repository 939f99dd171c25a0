package app.emoji;

public class EmojiEditableFactory {
}
