package drawables;

public class DrawableUtils {
}
