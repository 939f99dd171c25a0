// Stand-in for the media library's track id generator of transport streams.
package app.dispatch2;

public final class TrackIdGenerator {
    public final int firstTrackId;
    public final int step;
    public int next;

    public TrackIdGenerator(int firstTrackId, int step) {
        this.firstTrackId = firstTrackId;
        this.step = step;
        this.next = firstTrackId;
    }

    public int generate() {
        int id = next;
        next += step;
        return id;
    }
}
