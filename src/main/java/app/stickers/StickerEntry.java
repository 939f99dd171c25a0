package app.stickers;

public class StickerEntry {
}
