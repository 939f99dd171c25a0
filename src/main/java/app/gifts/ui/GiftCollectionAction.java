package app.gifts.ui;

public class GiftCollectionAction {
}
