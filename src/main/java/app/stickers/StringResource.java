package app.stickers;

/** A label given as text or as a string resource. */
public final class StringResource {
    public final String label;
    public final int labelRes;

    public StringResource(String label, int labelRes) {
        this.label = label;
        this.labelRes = labelRes;
    }
}
