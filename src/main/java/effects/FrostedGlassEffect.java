package effects;

public class FrostedGlassEffect {
}
