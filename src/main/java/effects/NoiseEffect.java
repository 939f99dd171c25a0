package effects;

public class NoiseEffect {
}
