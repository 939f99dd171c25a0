package app.sharelink;

public class PendingElement {
}
