package org.telegram.ui.Components;

/** The cache type of the emoji typed in the editor: the one messages use. */
public final class EmojiCacheType {
    public static final int CACHE_TYPE_MESSAGES = 0;

    private EmojiCacheType() {
    }

    public static int getCacheType() {
        return CACHE_TYPE_MESSAGES;
    }
}
