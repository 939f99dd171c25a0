package app.stickers;

public class StickerSlot {
}
