package reactions;

/** One reaction on the reaction bar: an emoji, or a custom emoji by document id. */
public final class ResultCallback {
    public final String emoticon;
    public final long documentId;
    /** Always sent as a locked (big) reaction, whatever the tap was. */
    public boolean forced;

    public ResultCallback(String emoticon, long documentId) {
        this.emoticon = emoticon;
        this.documentId = documentId;
    }
}
