package app.gifts.ui;

public class GiftActionView {
}
