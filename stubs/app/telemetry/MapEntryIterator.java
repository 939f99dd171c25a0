// Stand-in for the collections library's entry iterator of a multimap map view; removing an entry empties its values. The byte and char forms are the ones of the other two multimap kinds.
package app.telemetry;

public final class MapEntryIterator extends WrappingIterator {
    public MapEntryIterator(WrappedAsMap map) {
        super(map);
    }

    public MapEntryIterator(WrappedAsMap map, byte kind) {
        super(map);
    }

    public MapEntryIterator(WrappedAsMap map, char kind) {
        super(map);
    }
}
