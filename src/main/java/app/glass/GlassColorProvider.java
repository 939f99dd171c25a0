package app.glass;

/** Colours and shadow of a glass surface for the current theme. */
public interface GlassColorProvider {
    int getTintColor();

    int getShadowColor();

    float getShadowRadius();

    float getShadowOffset();

    /** The colour the glass is filled with behind its content: its tint. */
    default int getBackgroundColor() {
        return getTintColor();
    }
}
