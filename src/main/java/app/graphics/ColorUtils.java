package app.graphics;

public class ColorUtils {
}
