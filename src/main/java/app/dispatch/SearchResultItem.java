package app.dispatch;

/**
 * One entry of a search section: its label and the query that found it.
 */
public final class SearchResultItem {
    public final String label;
    public final String query;
    public Runnable callback;

    public SearchResultItem(String label, String query) {
        this.label = label;
        this.query = query;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
