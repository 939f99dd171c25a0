/*
 * Draws a gift upgrade preview as a radial backdrop with a centred title and subtitle. A fixed
 * AttributeSet2 given to setPreviewAttributes takes priority. Otherwise currentBackdrop chooses
 * among the backdrop entries of the list given to setPreviewingAttributes, based on elapsed
 * wall-clock time. onDraw reschedules itself every 2 s while such a list is shown without a fixed
 * set, and the three getters return parts of the fixed set, or null when none is set.
 */
package app.gifts.sheets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/** Shows a gift with one set of upgrade attributes, or cycles through a list of them. */
public class UpgradePreviewView extends View {
    /**
     * Untyped list that may mix attribute kinds; only its backdrop entries affect drawing.
     */
    public ArrayList previewing;
    public AttributeSet2 attributes;
    /** Titles shown above the preview, per step (1: preview of all attributes, 2: the chosen set). */
    public int titleStep;
    public String title;
    public String subtitle;
    public CharSequence extra;

    public final Paint backdropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** While a list is previewed, the index of the backdrop shown; it advances every 2 s. */
    public int cycleIndex;
    /**
     * Wall-clock time of the first cycled frame; 0 means cycling has not started yet.
     */
    public long cycleStart;

    public UpgradePreviewView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled by the display density, so the text is 16dp tall.
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
    }

    /** The backdrop drawn now: the fixed set's, or the current one of the previewed list. */
    public TL_stars.starGiftAttributeBackdrop currentBackdrop() {
        if (attributes != null && attributes.backdrop != null) return attributes.backdrop;
        if (previewing == null) return null;
        ArrayList<TL_stars.starGiftAttributeBackdrop> backdrops = new ArrayList<>();
        // The mixed list is filtered down to backdrops on every call, not cached.
        for (Object o : previewing) {
            if (o instanceof TL_stars.starGiftAttributeBackdrop) backdrops.add((TL_stars.starGiftAttributeBackdrop) o);
        }
        if (backdrops.isEmpty()) return null;
        long now = System.currentTimeMillis();
        if (cycleStart == 0) cycleStart = now;
        // Example: 5000 ms after the start with 3 backdrops gives 5000 / 2000 = 2, then 2 % 3 = 2,
        // so the third backdrop is shown.
        cycleIndex = (int) ((now - cycleStart) / 2000L) % backdrops.size();
        return backdrops.get(cycleIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        TL_stars.starGiftAttributeBackdrop backdrop = currentBackdrop();
        // OR-ing with 0xFF000000 forces full alpha, so a color without an alpha byte still draws
        // opaque.
        int center = backdrop != null ? (backdrop.center_color | 0xFF000000) : 0xFF6C8EAD;
        int edge = backdrop != null ? (backdrop.edge_color | 0xFF000000) : 0xFF3E5468;
        // The radius is half the larger side, and CLAMP repeats the edge color beyond it into the
        // corners.
        backdropPaint.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(w, h) / 2f, center, edge, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, backdropPaint);
        textPaint.setColor(backdrop != null ? (backdrop.text_color | 0xFF000000) : Color.WHITE);
        // The title baseline sits at three quarters of the height; the subtitle goes 1.4 text
        // sizes lower, or takes the title's place when there is no title.
        float y = h * 0.75f;
        if (title != null) {
            canvas.drawText(title, w / 2f, y, textPaint);
            y += textPaint.getTextSize() * 1.4f;
        }
        if (subtitle != null) {
            canvas.drawText(subtitle, w / 2f, y, textPaint);
        }
        // The delayed redraw keeps the cycle moving, and it stops once a fixed set is assigned.
        if (previewing != null && !previewing.isEmpty() && attributes == null) {
            postInvalidateDelayed(2000L);
        }
    }

    public void setPreviewingAttributes(ArrayList list) {
        previewing = list;
        invalidate();
    }

    public void setPreviewAttributes(AttributeSet2 attributes) {
        this.attributes = attributes;
        invalidate();
    }

    public TL_stars.starGiftAttributeBackdrop getUpgradeBackdropAttribute() {
        return attributes == null ? null : attributes.backdrop;
    }

    public TL_stars.starGiftAttributePattern getUpgradePatternAttribute() {
        return attributes == null ? null : attributes.pattern;
    }

    public TL_stars.starGiftAttributeModel getUpgradeImageViewAttribute() {
        return attributes == null ? null : attributes.model;
    }

    public void setTitles(int step, String title, String subtitle, CharSequence extra) {
        this.titleStep = step;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        setContentDescription(subtitle == null ? title : title + "\n" + subtitle);
        invalidate();
    }
}
