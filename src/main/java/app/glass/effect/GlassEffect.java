package app.glass.effect;

public class GlassEffect {
}
