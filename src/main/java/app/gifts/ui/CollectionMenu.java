package app.gifts.ui;

public class CollectionMenu {
}
