package app.gifts.ui;

public class DisallowedGiftsHolder {
}
