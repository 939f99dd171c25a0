// Stands in for the QR decoder's grid reader (ZXing's BitMatrixParser): version and format of a sampled symbol.
package reader;

import bits.BitGrid;
import errors.FormatError;
import qr.FormatInfo;
import qr.Version;

public final class GridParser {
    public final BitGrid matrix;

    public GridParser(BitGrid matrix) {
        this.matrix = matrix;
    }

    // The side of a symbol is 4 × version + 17.
    public Version readVersion() throws FormatError {
        int dimension = matrix.height;
        if (dimension < 21 || dimension > 177 || (dimension & 3) != 1) {
            throw FormatError.getInstance();
        }
        return new Version((dimension - 17) >> 2);
    }

    // Both copies of the 15 format bits are read; the valid code word nearest to either wins.
    public FormatInfo readFormat() throws FormatError {
        int dimension = matrix.height;
        int first = 0;
        for (int i = 0; i <= 8; i++) {
            if (i != 6) first = bit(first, i, 8);
        }
        for (int j = 7; j >= 0; j--) {
            if (j != 6) first = bit(first, 8, j);
        }
        int second = 0;
        for (int j = dimension - 1; j >= dimension - 7; j--) second = bit(second, 8, j);
        for (int i = dimension - 8; i < dimension; i++) second = bit(second, i, 8);
        int best = -1;
        int bestDistance = 4;
        for (int data = 0; data < 32; data++) {
            int code = data << 10;
            for (int i = 14; i >= 10; i--) {
                if ((code >> i & 1) != 0) code ^= 0x537 << (i - 10);
            }
            code = ((data << 10) | code) ^ 0x5412;
            int distance = Math.min(Integer.bitCount(code ^ first), Integer.bitCount(code ^ second));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = data;
            }
        }
        if (best < 0) throw FormatError.getInstance();
        return new FormatInfo(best);
    }

    private int bit(int bits, int x, int y) {
        return matrix.get(x, y) ? (bits << 1) | 1 : bits << 1;
    }
}
