package app.gifts;

public class GiftDetailSheet {
}
