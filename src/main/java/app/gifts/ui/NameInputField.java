package app.gifts.ui;

public class NameInputField {
}
