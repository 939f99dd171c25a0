package app.glass.effect;

public class ThemedGlassColors {
}
