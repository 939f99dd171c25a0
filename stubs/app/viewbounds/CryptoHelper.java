// Stand-in for the list library's view-bounds flags: which edge comparisons must hold.
package app.viewbounds;

public final class CryptoHelper {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    // Each pair of bits (greater, equal, less) in a 4-bit group tells which result of one comparison is accepted.
    static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    public boolean matches() {
        if ((flags & 7) != 0 && (flags & compare(childStart, parentStart)) == 0) {
            return false;
        }
        if ((flags & 0x70) != 0 && (flags & compare(childStart, parentEnd) << 4) == 0) {
            return false;
        }
        if ((flags & 0x700) != 0 && (flags & compare(childEnd, parentStart) << 8) == 0) {
            return false;
        }
        return (flags & 0x7000) == 0 || (flags & compare(childEnd, parentEnd) << 12) != 0;
    }
}
