package app.stargifts;

/** A saved gift placed in one of the owner's gift collections. */
public final class CollectionEntry {
}
