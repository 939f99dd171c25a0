package app.png;

public class PngPreview {
}
