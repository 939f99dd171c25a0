package app.gifts.sheets;

public class OfferDurationSheet {
}
