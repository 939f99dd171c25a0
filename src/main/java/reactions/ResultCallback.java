package reactions;

/** One reaction on the reaction bar: an emoji, or a custom emoji by document id. */
public final class ResultCallback {
    public final String emoticon;
    public final long documentId;

    public ResultCallback(String emoticon, long documentId) {
        this.emoticon = emoticon;
        this.documentId = documentId;
    }
}
