package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.EnumMap;
import java.util.Map;

/**
 * Renders a QR code into a bitmap drawable: dark modules, joined and rounded at their free corners,
 * on the given background, with the middle left free for a logo (logoSize of imageSize pixels).
 */
public final class QrCodeGenerator {
    /** The rendered code. imageSize is the bitmap's side, logoSize the side of the free middle. */
    public static final class QrDrawable extends Drawable {
        public final Bitmap bitmap;
        public final int imageSize;
        public final int logoSize;
        public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        QrDrawable(Bitmap bitmap, int imageSize, int logoSize) {
            this.bitmap = bitmap;
            this.imageSize = imageSize;
            this.logoSize = logoSize;
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return imageSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return imageSize;
        }
    }

    private QrCodeGenerator() {
    }

    /**
     * Encodes text at the given error correction into a size x size bitmap. roundness (0..1) rounds
     * the modules; background is drawn first. Returns null when the text cannot be encoded.
     */
    public static QrDrawable render(String text, int size, ErrorCorrectionLevel level, float roundness, Drawable background) {
        QRCode code;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            code = Encoder.encode(text, level, hints);
        } catch (WriterException e) {
            return null;
        }
        ByteMatrix matrix = code.getMatrix();
        int modules = matrix.getWidth();
        int quiet = 1;
        float cell = size / (float) (modules + quiet * 2);
        // The middle fifth (an odd number of modules) stays empty for the logo.
        int logoModules = Math.max(3, (modules / 5) | 1);
        int logoStart = (modules - logoModules) / 2;
        int logoEnd = logoStart + logoModules;

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(new Rect(0, 0, size, size));
            background.draw(canvas);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float radius = cell / 2f * Math.max(0f, Math.min(1f, roundness));
        // Each module fills its cell to whole pixels, so neighbours join without seams; only the
        // corners where a module has no dark neighbour on either side are rounded. The finder
        // patterns stay solid rings, as a reader needs them.
        RectF rect = new RectF();
        Path path = new Path();
        float[] radii = new float[8];
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                if (!dark(matrix, x, y, logoStart, logoEnd)) continue;
                rect.set(Math.round((x + quiet) * cell), Math.round((y + quiet) * cell),
                        Math.round((x + 1 + quiet) * cell), Math.round((y + 1 + quiet) * cell));
                boolean left = dark(matrix, x - 1, y, logoStart, logoEnd), right = dark(matrix, x + 1, y, logoStart, logoEnd);
                boolean top = dark(matrix, x, y - 1, logoStart, logoEnd), bottom = dark(matrix, x, y + 1, logoStart, logoEnd);
                radii[0] = radii[1] = left || top ? 0 : radius;
                radii[2] = radii[3] = right || top ? 0 : radius;
                radii[4] = radii[5] = right || bottom ? 0 : radius;
                radii[6] = radii[7] = left || bottom ? 0 : radius;
                path.reset();
                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, paint);
            }
        }
        int logoSize = Math.round(logoModules * cell);
        return new QrDrawable(bitmap, size, logoSize);
    }

    /** A dark module outside the logo's free middle; false outside the code. */
    private static boolean dark(ByteMatrix matrix, int x, int y, int logoStart, int logoEnd) {
        if (x < 0 || y < 0 || x >= matrix.getWidth() || y >= matrix.getHeight() || matrix.get(x, y) != 1) {
            return false;
        }
        return !(x >= logoStart && x < logoEnd && y >= logoStart && y < logoEnd);
    }
}
