package app.gifts.ui;

public class ToggleItem {
}
