package app.sharelink;

public class OverlaySettings {
}
