package app.menu;

public class MenuClickHandler {
}
