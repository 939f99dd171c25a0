package paint;

public class Brush {
}
