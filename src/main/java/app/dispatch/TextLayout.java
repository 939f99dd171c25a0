package app.dispatch;

public class TextLayout {
}
