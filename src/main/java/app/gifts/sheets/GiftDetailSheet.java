package app.gifts.sheets;

public class GiftDetailSheet {
}
