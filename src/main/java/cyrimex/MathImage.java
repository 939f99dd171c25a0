package cyrimex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A formula of a rich message drawn as an image: its source in a serif italic face, with the
 * metrics the text layout needs (depth is the part below the baseline).
 */
public final class MathImage {
    public final int width;
    public final int height;
    public final int depth;
    public final Bitmap bitmap;

    public MathImage(Bitmap bitmap, int depth) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.depth = depth;
    }

    // Null for an empty source. White glyphs when tintable, so a colour filter can recolour them.
    public static MathImage render(String source, int textSize, boolean tintable) {
        if (source == null || source.trim().isEmpty()) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        paint.setColor(tintable ? 0xFFFFFFFF : 0xFF000000);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(source)));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(source, 0, -metrics.ascent, paint);
        return new MathImage(bitmap, metrics.descent);
    }
}
