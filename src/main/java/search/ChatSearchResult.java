package search;

/** Which search a list of hits answers: the query and the search's id (stale ids are dropped). */
public final class ChatSearchResult {
    public final String query;
    public final int searchId;

    public ChatSearchResult(String query, int searchId) {
        this.query = query;
        this.searchId = searchId;
    }
}
