package app.gifts.ui;

/** Picker of one saved gift; 0 while nothing is picked. */
public class StickerSetSearcher {
    public long selectedGiftId;
}
