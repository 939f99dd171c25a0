package app.media;

public class ListScrollCallback {
}
