package app.gifts.ui;

public class SortMenuHost {
}
