package app.sharelink;

public class BackdropHelper {
}
