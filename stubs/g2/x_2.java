// Stand-in for the player library's ParsableByteArray: a() is the bytes left to read.
package g2;

public final class x_2 {
    public byte[] data;
    public int position;
    public int limit;

    public x_2(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int a() {
        return limit - position;
    }
}
