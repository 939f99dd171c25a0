// Stand-in for the player library's MediaLoadData.
package w2;

public final class b0_2 {
    public final int dataType;
    public final int trackType;

    public b0_2(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
