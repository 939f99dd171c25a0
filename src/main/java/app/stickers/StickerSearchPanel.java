package app.stickers;

public class StickerSearchPanel {
}
