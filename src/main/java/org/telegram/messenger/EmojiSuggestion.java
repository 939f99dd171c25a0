package org.telegram.messenger;

/** An emoji found for a search: its key, the emoji or "animated_" and a custom emoji document id. */
public class EmojiSuggestion {
    public String key;
}
