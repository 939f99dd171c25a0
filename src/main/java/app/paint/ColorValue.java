package app.paint;

public class ColorValue {
}
