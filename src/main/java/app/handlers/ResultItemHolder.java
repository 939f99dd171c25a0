package app.handlers;

import app.dispatch.SearchResultItem;

/** One search result row: the item and who receives it. */
public class ResultItemHolder {
    public final ConnectionListener listener;
    public SearchResultItem item;
    /** The id of the holder made last; each holder takes the next one. */
    public static int lastId;

    public ResultItemHolder(ConnectionListener listener) {
        this.listener = listener;
    }
}
