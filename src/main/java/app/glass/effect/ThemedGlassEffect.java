package app.glass.effect;

public class ThemedGlassEffect {
}
