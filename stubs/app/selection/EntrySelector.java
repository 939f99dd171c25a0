// Stand-in for the media library's track selector (its current parameters).
package app.selection;

public final class EntrySelector {
    public SelectorParams params;

    public EntrySelector(SelectorParams params) {
        this.params = params;
    }
}
