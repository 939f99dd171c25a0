package app.gifts.ui;

public class SortOptionAction {
}
