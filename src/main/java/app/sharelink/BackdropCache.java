package app.sharelink;

public class BackdropCache {
}
