package app.gifts.ui;

public class GiftOfferSheet {
}
