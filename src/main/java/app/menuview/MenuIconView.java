package app.menuview;

public class MenuIconView {
}
