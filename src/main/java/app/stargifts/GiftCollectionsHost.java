package app.stargifts;

public class GiftCollectionsHost {
}
