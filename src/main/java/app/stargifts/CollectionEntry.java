package app.stargifts;

public class CollectionEntry {
}
