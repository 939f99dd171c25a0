// Stands in for the QR decoder's module grid (ZXing's BitMatrix).
package bits;

public final class BitGrid {
    public final int width;
    public final int height;
    public final boolean[] bits;

    public BitGrid(int width, int height) {
        this.width = width;
        this.height = height;
        bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }

    public void flip(int x, int y) {
        bits[y * width + x] ^= true;
    }

    /**
     * Unlike ZXing, which throws IllegalArgumentException for a region outside the grid, this stub
     * checks no bounds.
     */
    public void setRegion(int left, int top, int regionWidth, int regionHeight) {
        for (int y = top; y < top + regionHeight; y++) {
            for (int x = left; x < left + regionWidth; x++) {
                set(x, y);
            }
        }
    }
}
