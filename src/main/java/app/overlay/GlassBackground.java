package app.overlay;

public class GlassBackground {
}
