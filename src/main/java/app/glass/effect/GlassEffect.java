package app.glass.effect;

/** The look of a glass surface (blur, refraction, press style), chosen by kind. */
public class GlassEffect {
    public final int kind;

    public GlassEffect(int kind) {
        this.kind = kind;
    }
}
