package app.gifts.ui;

/** Told when a gift changed on the server. */
public interface GiftUpdateListener {
}
