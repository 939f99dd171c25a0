// Stand-in for the QR encoder's capacity check: whether the bits fit the version at the level.
package ob;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class b_2 {
    public static boolean d(int bits, Version version, ErrorCorrectionLevel level) {
        int dataBytes = version.getTotalCodewords() - version.getECBlocksForLevel(level).getTotalECCodewords();
        return dataBytes >= (bits + 7) / 8;
    }
}
