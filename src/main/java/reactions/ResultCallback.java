package reactions;

/** One reaction on the reaction bar: an emoji, or a custom emoji by document id. */
public final class ResultCallback {
    public final String emoticon;
    public final long documentId;

    public ResultCallback(String emoticon, long documentId) {
        this.emoticon = emoticon;
        this.documentId = documentId;
    }

    public static ResultCallback ofEmoticon(String emoticon) {
        return new ResultCallback(emoticon, 0);
    }

    public boolean isCustom() {
        return documentId != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResultCallback)) return false;
        ResultCallback other = (ResultCallback) o;
        return documentId == other.documentId && (emoticon == null ? other.emoticon == null : emoticon.equals(other.emoticon));
    }

    @Override
    public int hashCode() {
        return (emoticon == null ? 0 : emoticon.hashCode()) * 31 + Long.hashCode(documentId);
    }
}
