package app.gifts.ui;

public class GiftUpdateListener {
}
