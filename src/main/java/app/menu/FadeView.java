package app.menu;

public class FadeView {
}
