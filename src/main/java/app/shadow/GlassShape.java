package app.shadow;

public class GlassShape {
}
