// Stands in for the Markdown parser's block continuation: the block goes on from the given index.
package blockparse;

public final class ContinueResult {
    public final int index;

    public ContinueResult(int index) {
        this.index = index;
    }

    public static ContinueResult at(int index) {
        return new ContinueResult(index);
    }
}
