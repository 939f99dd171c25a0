package app.frames;

/** One picture of an image carousel. */
public class ImageFrame {
}
