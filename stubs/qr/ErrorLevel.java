// Stands in for the QR decoder's error-correction level (ZXing's ErrorCorrectionLevel).
package qr;

public enum ErrorLevel {
    L, M, Q, H;

    // The two format bits name the levels in the order M, L, H, Q.
    public static ErrorLevel forBits(int bits) {
        return values()[bits ^ 1];
    }
}
