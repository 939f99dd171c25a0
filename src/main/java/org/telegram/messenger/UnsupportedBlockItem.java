package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.telegram.ui.ActionBar.Theme;

/** A block this version can't show: a dashed frame holding its place. */
public class UnsupportedBlockItem extends BlockItem {
    public final int itemIndex, level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public UnsupportedBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, int itemIndex, int level) {
        super(owner, padding, maxWidth);
        this.itemIndex = itemIndex;
        this.level = level;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(1));
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{AndroidUtilities.dp(4), AndroidUtilities.dp(3)}, 0));
    }

    @Override
    protected int getContentHeight() {
        return AndroidUtilities.dp(40);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(Theme.getColor(Theme.key_secondaryText, owner.resourceTheme));
        rect.set(padding.left, padding.top, padding.left + innerWidth(), padding.top + getContentHeight());
        canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), paint);
    }
}
