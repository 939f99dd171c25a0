package app.sharelink;

public class FrameDrawer {
}
