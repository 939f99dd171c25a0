package app.frames;

public class ImageFrame {
}
