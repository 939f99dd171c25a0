package app.effects;

public class GlowEffect {
}
