package app.widgets;

public class DialogOwner {
}
