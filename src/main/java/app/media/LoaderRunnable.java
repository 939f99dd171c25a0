package app.media;

public class LoaderRunnable {
}
