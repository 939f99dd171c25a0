package app.stickers;

/** A sticker with its position in the pack. */
public class StickerEntry {
    public final int position;

    public StickerEntry(int position) {
        this.position = position;
    }
}
