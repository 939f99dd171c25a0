package app.media;

public class IndexedCallback {
}
