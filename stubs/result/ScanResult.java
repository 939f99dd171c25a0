// Stands in for the QR decoder's result (ZXing's DecoderResult).
package result;

import java.util.List;

public final class ScanResult {
    public final byte[] rawBytes;
    public final String text;
    public final List byteSegments;
    public final String ecLevel;
    public final int structuredAppendSequence;
    public final int structuredAppendParity;
    public final int symbologyModifier;
    /**
     * This is zero by default here, while ZXing's DecoderResult holds an Integer that stays null
     * until it is set.
     */
    public int errorsCorrected;

    public ScanResult(byte[] rawBytes, String text, List byteSegments, String ecLevel, int sequence, int parity, int symbologyModifier) {
        this.rawBytes = rawBytes;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.structuredAppendSequence = sequence;
        this.structuredAppendParity = parity;
        this.symbologyModifier = symbologyModifier;
    }
}
