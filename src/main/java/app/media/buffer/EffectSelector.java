package app.media.buffer;

public class EffectSelector {
}
