package app.effects;

public class EffectSource {
}
