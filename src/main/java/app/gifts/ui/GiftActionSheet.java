package app.gifts.ui;

public class GiftActionSheet {
}
