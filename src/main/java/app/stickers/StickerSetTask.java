package app.stickers;

public class StickerSetTask {
}
