package app.gifts.ui;

public class SavedGiftSheet {
}
