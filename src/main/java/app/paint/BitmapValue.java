package app.paint;

public class BitmapValue {
}
