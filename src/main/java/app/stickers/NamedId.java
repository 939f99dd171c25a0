/*
 * Immutable holder pairing a name with a numeric id.
 */
package app.stickers;

public final class NamedId {
    public final String name;
    public final long id;

    public NamedId(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
