// Stands in for the QR decoder's segment mode (ZXing's Mode); declaration order is the ordinal the decoder switches on.
package qr;

public enum Mode {
    TERMINATOR, NUMERIC, ALPHANUMERIC, STRUCTURED_APPEND, BYTE, ECI, KANJI, FNC1_FIRST_POSITION,
    FNC1_SECOND_POSITION, HANZI;

    public int getCharacterCountBits(Version version) {
        return com.google.zxing.qrcode.decoder.Mode.valueOf(name()).getCharacterCountBits(version.version);
    }
}
