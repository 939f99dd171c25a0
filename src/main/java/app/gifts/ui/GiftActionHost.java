package app.gifts.ui;

public class GiftActionHost {
}
