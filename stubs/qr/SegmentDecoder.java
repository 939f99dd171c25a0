// Stands in for the QR decoder's segment parsers (ZXing's DecodedBitStreamParser), one per character mode.
package qr;

import bits.CharsetEci;
import errors.FormatError;
import stream.BitReader;

import com.google.zxing.common.StringUtils;

import java.nio.charset.Charset;
import java.util.List;

public final class SegmentDecoder {
    public static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    public static void decodeNumeric(BitReader source, StringBuilder out, int count) throws FormatError {
        for (; count > 0; count -= 3) {
            int digits = Math.min(count, 3);
            int bits = digits == 3 ? 10 : digits == 2 ? 7 : 4;
            if (source.available() < bits) throw FormatError.getInstance();
            int value = source.readBits(bits);
            if (value >= (digits == 3 ? 1000 : digits == 2 ? 100 : 10)) throw FormatError.getInstance();
            String text = Integer.toString(value);
            for (int i = text.length(); i < digits; i++) out.append('0');
            out.append(text);
        }
    }

    // With FNC1, "%%" stands for '%' and a lone '%' for the group separator.
    public static void decodeAlphanumeric(BitReader source, StringBuilder out, int count, boolean fc1InEffect) throws FormatError {
        int start = out.length();
        for (; count > 1; count -= 2) {
            if (source.available() < 11) throw FormatError.getInstance();
            int value = source.readBits(11);
            out.append(character(value / 45)).append(character(value % 45));
        }
        if (count == 1) {
            if (source.available() < 6) throw FormatError.getInstance();
            out.append(character(source.readBits(6)));
        }
        if (fc1InEffect) {
            for (int i = start; i < out.length(); i++) {
                if (out.charAt(i) == '%') {
                    if (i < out.length() - 1 && out.charAt(i + 1) == '%') out.deleteCharAt(i + 1);
                    else out.setCharAt(i, (char) 0x1D);
                }
            }
        }
    }

    public static void decodeBytes(BitReader source, StringBuilder out, int count, CharsetEci eci, List segments) throws FormatError {
        if (8 * count > source.available()) throw FormatError.getInstance();
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) bytes[i] = (byte) source.readBits(8);
        // The charset is guessed with no decode hints, unlike ZXing, which passes its hints so a
        // character-set hint can choose it.
        Charset charset = eci != null ? eci.charset : StringUtils.guessCharset(bytes, null);
        out.append(new String(bytes, charset));
        segments.add(bytes);
    }

    public static void decodeKanji(BitReader source, StringBuilder out, int count) throws FormatError {
        out.append(new String(doubleBytes(source, count, 0xC0, 0x1F00, 0x8140, 0xC140), StringUtils.SHIFT_JIS_CHARSET));
    }

    public static void decodeHanzi(BitReader source, StringBuilder out, int count) throws FormatError {
        out.append(new String(doubleBytes(source, count, 0x60, 0xA00, 0xA1A1, 0xA6A1), StringUtils.GB2312_CHARSET));
    }

    // 13 bits a character: high byte times base plus low byte, shifted into the charset's two ranges.
    private static byte[] doubleBytes(BitReader source, int count, int base, int split, int lowOffset, int highOffset) throws FormatError {
        if (count * 13 > source.available()) throw FormatError.getInstance();
        byte[] bytes = new byte[2 * count];
        for (int i = 0; i < count; i++) {
            int value = source.readBits(13);
            int assembled = ((value / base) << 8) | (value % base);
            assembled += assembled < split ? lowOffset : highOffset;
            bytes[2 * i] = (byte) (assembled >> 8);
            bytes[2 * i + 1] = (byte) assembled;
        }
        return bytes;
    }

    private static char character(int value) throws FormatError {
        if (value >= ALPHANUMERIC.length()) throw FormatError.getInstance();
        return ALPHANUMERIC.charAt(value);
    }
}
