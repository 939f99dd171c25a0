package app.menuview;

public class MenuItemView {
}
