package app.telemetry;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.telegram.messenger.ApplicationLoader;

/**
 * Shadow bitmaps of rounded shapes, as nine-patches that stretch in their straight middle part.
 */
public final class AlertDialogs {

    /**
     * holder[0] keeps the bitmap between calls and is reused when big enough. radii are the corner
     * radii (top-left, top-right, bottom-right, bottom-left), blur the shadow's radius, dy its
     * vertical offset and fillColor the shape's colour drawn above the shadow.
     */
    public static NinePatchDrawable createShadowPatch(Bitmap[] holder, int color, float[] radii, float blur, int shadowColor, float dy, int fillColor) {
        float radius = 0;
        for (float r : radii) {
            radius = Math.max(radius, r);
        }
        int pad = (int) Math.ceil(blur * 2 + Math.abs(dy));
        int corner = (int) Math.ceil(radius) + pad;
        int size = corner * 2 + 1;
        Bitmap bitmap = holder[0];
        if (bitmap == null || bitmap.getWidth() != size) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            holder[0] = bitmap;
        }
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        RectF shape = new RectF(pad, pad, size - pad, size - pad);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(shadowColor);
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        canvas.save();
        canvas.translate(0, dy);
        canvas.drawRoundRect(shape, radius, radius, paint);
        canvas.restore();
        paint.setMaskFilter(null);
        paint.setColor(fillColor);
        canvas.drawRoundRect(shape, radius, radius, paint);
        return new NinePatchDrawable(ApplicationLoader.applicationContext.getResources(), bitmap,
                chunk(corner, corner + 1, pad), new Rect(pad, pad, pad, pad), null);
    }

    // A nine-patch chunk whose only stretchable row and column run from start to end.
    private static byte[] chunk(int start, int end, int pad) {
        ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
        buffer.putInt(0).putInt(0);
        buffer.putInt(pad).putInt(pad).putInt(pad).putInt(pad);
        buffer.putInt(0);
        buffer.putInt(start).putInt(end);
        buffer.putInt(start).putInt(end);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(1);
        }
        return buffer.array();
    }
}
