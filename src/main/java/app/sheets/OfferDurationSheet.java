package app.sheets;

public class OfferDurationSheet {
}
