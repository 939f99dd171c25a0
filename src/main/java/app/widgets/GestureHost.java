package app.widgets;

public class GestureHost {
}
