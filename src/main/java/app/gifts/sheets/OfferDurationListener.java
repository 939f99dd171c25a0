package app.gifts.sheets;

public class OfferDurationListener {
}
