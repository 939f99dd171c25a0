// Stand-in for the media library's format support check bound to a selector and its parameters.
package app.selection;

public final class EntryCheck {
    public final EntrySelector selector;
    public final SelectorParams params;

    public EntryCheck(EntrySelector selector, SelectorParams params) {
        this.selector = selector;
        this.params = params;
    }

    // Bit 4 of a renderer support value is "handled".
    public boolean isSupported(int support) {
        return (support & 0x7) == 4;
    }
}
