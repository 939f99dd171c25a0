package paint;

public class ColorPicker {
}
