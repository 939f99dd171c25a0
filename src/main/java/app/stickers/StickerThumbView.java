package app.stickers;

public class StickerThumbView {
}
