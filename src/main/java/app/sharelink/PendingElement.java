package app.sharelink;

/** An element waiting to join an element layer: what it draws and where. */
public final class PendingElement {
}
