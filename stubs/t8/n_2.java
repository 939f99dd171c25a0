// Stand-in for Play services vision's BarcodeDetector: detects QR codes in a frame through ZXing.
package t8;

import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.internal.vision.t2_2;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public final class n_2 {
    public final t2_2 b;

    public n_2(t2_2 b) {
        this.b = b;
    }

    public SparseArray<m_2> e1(org.telegram.ui.FrameBuilder frame) {
        SparseArray<m_2> found = new SparseArray<>();
        Result result = frame.bitmap == null || !b.k() ? null : b.detect(frame.bitmap);
        if (result != null) {
            ResultPoint[] points = result.getResultPoints();
            Point[] corners = new Point[points == null ? 0 : points.length];
            for (int i = 0; i < corners.length; i++) {
                corners[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
            }
            // Reports at most one code, under key 0; the real detector reports every barcode found
            // in the frame.
            found.append(0, new m_2(result.getText(), corners));
        }
        return found;
    }

    public void X0() {
        b.release();
    }
}
