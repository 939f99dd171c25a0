// Stands in for small library helpers: the QR data masks (ZXing's DataMask) and list access from the end.
package misc;

import java.util.List;

public final class Helpers {
    public static Object fromEnd(int position, List list) {
        return list.get(list.size() - position);
    }

    public static boolean isMasked(int mask, int i, int j) {
        switch (mask) {
            case 0: return ((i + j) & 1) == 0;
            case 1: return (i & 1) == 0;
            case 2: return j % 3 == 0;
            case 3: return (i + j) % 3 == 0;
            case 4: return ((i / 2 + j / 3) & 1) == 0;
            case 5: return (i * j) % 2 + (i * j) % 3 == 0;
            case 6: return (((i * j) % 2 + (i * j) % 3) & 1) == 0;
            default: return (((i + j) % 2 + (i * j) % 3) & 1) == 0;
        }
    }
}
