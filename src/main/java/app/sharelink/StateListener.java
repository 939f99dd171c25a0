package app.sharelink;

/** Told when a media slot's state changes. */
public interface StateListener {
}
