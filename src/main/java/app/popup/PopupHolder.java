package app.popup;

public class PopupHolder {
}
