/*
 * Replacement span that draws its text as a monospace tag: 13dp text in rmono.ttf over a rounded
 * background in the text color with alpha scaled by 0.08. It can also apply a horizontal gradient
 * that fades out the middle of the text. getSize reserves the text width plus 11dp. draw lays the
 * tag out from x with 4dp of left padding and centers it vertically between top and bottom.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public final class MonospaceTagSpan extends ReplacementSpan {
    public final TextPaint  textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF      bounds = new RectF();
    public final boolean    gradient;

    public MonospaceTagSpan(int textColor, boolean useGradient) {
        gradient = useGradient;
        textPaint.setTypeface(AndroidUtilities.getTypeface("fonts/rmono.ttf"));
        textPaint.setTextSize(AndroidUtilities.dp(13));
        textPaint.setColor(textColor);
        backgroundPaint.setColor(Theme.multAlpha(0.08f, textColor));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float textWidth = textPaint.measureText(text, start, end);

        float centerY = (top + bottom) / 2f;
        // The background is the text width plus 8dp wide and 19dp tall, centered on the midpoint
        // of top and bottom. For example, top 0 and bottom 40 give centerY 20, with the background
        // spanning dp(9.5) above and below that.
        float paddingX = AndroidUtilities.dp(4);
        bounds.set(
            x,
            centerY - AndroidUtilities.dp(9.5f),
            x + textWidth + AndroidUtilities.dp(8),
            centerY + AndroidUtilities.dp(9.5f)
        );
        canvas.drawRoundRect(bounds, AndroidUtilities.dp(6), AndroidUtilities.dp(6), backgroundPaint);

        // The text is opaque up to 17% of its width, fades to transparent by 41%, stays
        // transparent to 59% and returns to full color by 87%; CLAMP keeps the end colors beyond
        // the text span.
        if (gradient) {
            int textColor = textPaint.getColor();
            int fadedColor = Theme.multAlpha(0, textColor);
            float startX = x + paddingX;
            Shader gradientShader = new LinearGradient(startX, 0, startX + textWidth, 0,
                new int[] { textColor, fadedColor, fadedColor, textColor },
                new float[] { 0.17F, 0.41F, 0.59F, 0.87F },
                Shader.TileMode.CLAMP
            );
            textPaint.setShader(gradientShader);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent puts the glyphs' vertical middle on centerY,
        // matching the background's center.
        float textY = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, start, end, x + paddingX, textY, textPaint);
        // Clearing the shader after drawing keeps the gradient from lingering on textPaint for
        // later measuring or non-gradient draws.
        textPaint.setShader(null);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Line metrics come from the surrounding paint, so the span leaves the line height as the
        // host text sets it.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }

        int textWidth = (int) Math.ceil(textPaint.measureText(text, start, end));
        // 11dp covers the 8dp background padding from draw plus 3dp of space after the tag, and
        // the measured width is rounded up so the glyphs are never clipped.
        return AndroidUtilities.dp(11) + textWidth;
    }
}
