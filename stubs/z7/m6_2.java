// Stand-in for the vision module's image labeler options parcel.
package z7;

public final class m6_2 {
    public final int version;
    public final int maxResults;
    public final float confidence;
    public final int mode;

    public m6_2(int version, int maxResults, float confidence, int mode) {
        this.version = version;
        this.maxResults = maxResults;
        this.confidence = confidence;
        this.mode = mode;
    }
}
