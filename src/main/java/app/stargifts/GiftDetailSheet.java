package app.stargifts;

public class GiftDetailSheet {
}
