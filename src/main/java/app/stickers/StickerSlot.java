package app.stickers;

/** A slot of the sticker grid with its position. */
public class StickerSlot {
    public final int position;

    public StickerSlot(int position) {
        this.position = position;
    }
}
