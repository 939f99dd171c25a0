package app.paint;

public class PaintValue {
}
