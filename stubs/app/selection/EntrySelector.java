// Stand-in for the media library's track selector (its current parameters).
package app.selection;

public final class EntrySelector {
}
