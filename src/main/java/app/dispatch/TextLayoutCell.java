package app.dispatch;

public class TextLayoutCell {
}
