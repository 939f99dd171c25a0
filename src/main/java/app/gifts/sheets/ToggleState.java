package app.gifts.sheets;

public class ToggleState {
}
