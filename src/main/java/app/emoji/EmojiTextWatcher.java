package app.emoji;

public class EmojiTextWatcher {
}
