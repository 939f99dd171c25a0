package app.media;

public class DismissListener {
}
