package visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * A drawn illustration in place of a live preview: a QR card (kind 2) up to sizeDp wide, centred.
 * style 1 uses the light card on a tinted backdrop.
 */
public class IllustrationView extends View {
    public final int sizeDp;
    public final int kind;
    public final int style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IllustrationView(Context context, int sizeDp, int kind, int style) {
        super(context);
        this.sizeDp = sizeDp;
        this.kind = kind;
        this.style = style;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(AndroidUtilities.dp(sizeDp), Math.min(getWidth(), getHeight()) * 0.8f);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        paint.setColor(style == 1 ? 0xFFFFFFFF : 0xFF2A2A2A);
        canvas.drawRoundRect(rect, size * 0.12f, size * 0.12f, paint);
        paint.setColor(style == 1 ? 0xFF1C1C1E : 0xFFFFFFFF);
        // A 9x9 grid of modules: the three finder squares and a fixed scatter between them.
        float inset = size * 0.14f;
        float cell = (size - 2 * inset) / 9f;
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                boolean finder = (x < 3 && y < 3) || (x > 5 && y < 3) || (x < 3 && y > 5);
                boolean on = finder ? !(x % 6 == 1 && y % 6 == 1) : ((x * 7 + y * 3 + x * y) % 3 == 0);
                if (!on) continue;
                float l = rect.left + inset + x * cell, t = rect.top + inset + y * cell;
                canvas.drawRect(l + cell * 0.08f, t + cell * 0.08f, l + cell * 0.92f, t + cell * 0.92f, paint);
            }
        }
    }
}
