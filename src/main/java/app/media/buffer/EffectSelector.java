package app.media.buffer;

import app.glass.effect.GlassEffect;

/** A glass effect picked by kind for pills, switches and chips. */
public class EffectSelector extends GlassEffect {

    public EffectSelector(int kind) {
        super(kind);
    }
}
