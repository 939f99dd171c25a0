package app.sharelink;

/** Colours of a card theme: the backdrop's centre and edge, the card surface, accents and text. */
public final class ShareThemeColors {
    public final int primary;
    public final int secondary;
    public final int surface;
    public final int accentColor;
    public final int backgroundColor;
    public final int textColor;

    public ShareThemeColors(int primary, int secondary, int surface, int accentColor, int backgroundColor, int textColor) {
        this.primary = primary;
        this.secondary = secondary;
        this.surface = surface;
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
