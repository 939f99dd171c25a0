package stickers;

/**
 * One search hit: the found object (a user, chat or document).
 */
public final class StickerEntry {
    public final Object document;

    public StickerEntry(Object document) {
        this.document = document;
    }
}
