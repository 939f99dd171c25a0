package app.widgets;

public class ItemHolder {
}
