package app.media;

public class ClickCallback {
}
