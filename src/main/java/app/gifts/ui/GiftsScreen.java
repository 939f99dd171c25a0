package app.gifts.ui;

public class GiftsScreen {
}
