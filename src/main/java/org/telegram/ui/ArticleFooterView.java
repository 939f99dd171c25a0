package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * The last row of an article: the views count on the left (when c) and, on the right, the
 * link that reports a wrong layout. d turns the link off.
 */
public class ArticleFooterView extends View {
    public boolean c;
    public boolean d;
    public String views;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public ArticleFooterView(Context context) {
        super(context);
        paint.setTextSize(AndroidUtilities.dp(13));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(44));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f + paint.getTextSize() / 3f;
        paint.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        if (c) {
            canvas.drawText(views, AndroidUtilities.dp(18), y, paint);
        }
        if (!d) {
            String link = "Неверная разметка?";
            paint.setColor(Theme.getColor(Theme.key_linkText));
            canvas.drawText(link, getWidth() - AndroidUtilities.dp(18) - paint.measureText(link), y, paint);
        }
    }
}
