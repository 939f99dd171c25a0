package app.media;

public class StickerSetHost {
}
