package app.menu;

public class ItemLongClickHandler {
}
