package app.stickers;

/** A list item with a type (5: a unique gift). */
public class TypedItem {
    public final int type;

    public TypedItem(int type) {
        this.type = type;
    }
}
