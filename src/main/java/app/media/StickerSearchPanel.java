package app.media;

public class StickerSearchPanel {
}
