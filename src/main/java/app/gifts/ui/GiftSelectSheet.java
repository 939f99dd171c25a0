package app.gifts.ui;

public class GiftSelectSheet {
}
