// Stands in for the QR decoder's ECI charset table (ZXing's CharacterSetECI).
package bits;

import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class CharsetEci {
    public static final HashMap<Integer, CharsetEci> byValue = new HashMap<>();

    static {
        for (int value = 0; value < 900; value++) {
            try {
                CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
                if (eci != null) byValue.put(value, new CharsetEci(eci.getCharset()));
            } catch (Exception ignored) {
                // a designator without a charset here stays out of the table
            }
        }
    }

    public final Charset charset;

    public CharsetEci(Charset charset) {
        this.charset = charset;
    }
}
