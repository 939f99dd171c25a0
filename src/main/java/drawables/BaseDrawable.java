package drawables;

public class BaseDrawable {
}
