package app.gifts.ui;

public class SortMenuListener {
}
