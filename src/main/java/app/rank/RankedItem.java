package app.rank;

/** An item with a rank (higher first). */
public class RankedItem {
    public final int rank;

    public RankedItem(int rank) {
        this.rank = rank;
    }
}
