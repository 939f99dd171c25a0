// Stand-in for the media library's allocation (a slice of a byte array).
package app.media.buffer;

public final class Allocation {
    public final int offset;
    public final byte[] data;

    public Allocation(int offset, byte[] data) {
        this.offset = offset;
        this.data = data;
    }
}
