package app.qr;

import android.graphics.PointF;

/** A scanned QR code: its text and corner points (relative to the image). */
public final class QrResult {
    public final Object text;
    public final PointF[] points;
    public final boolean inverted;
    public final int kind;

    public QrResult(String text, PointF[] points, boolean inverted, int kind) {
        this.text = text;
        this.points = points;
        this.inverted = inverted;
        this.kind = kind;
    }
}
