package holders;

/**
 * Holds the object a callback works on (the page editor of its selection menu).
 */
public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
