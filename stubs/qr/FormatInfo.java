// Stands in for the QR decoder's format information (ZXing's FormatInformation).
package qr;

public final class FormatInfo {
    public final ErrorLevel errorLevel;
    public final int dataMask;

    public FormatInfo(int formatData) {
        errorLevel = ErrorLevel.forBits((formatData >> 3) & 3);
        dataMask = formatData & 7;
    }
}
