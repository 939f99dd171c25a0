package paint;

public class TextFormatter2 {
}
