package app.overlay;

public class GlassOverlay {
}
