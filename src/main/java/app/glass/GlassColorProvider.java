package app.glass;

/** Colours and shadow of a glass surface for the current theme. */
public interface GlassColorProvider {
    int getTintColor();

    int getShadowColor();

    float getShadowRadius();

    float getShadowOffset();
}
