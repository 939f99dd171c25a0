package app.gifts.ui;

public class SortableGiftSheet {
}
