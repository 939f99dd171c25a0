package app.stickers;

public class StickerQueryHost {
}
