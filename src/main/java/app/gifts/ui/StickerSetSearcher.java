package app.gifts.ui;

public class StickerSetSearcher {
}
