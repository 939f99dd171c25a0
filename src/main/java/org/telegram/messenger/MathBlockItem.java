/*
 * Renders the formula source once, in the constructor, into a bitmap at the base text size plus 4.
 * Each draw tints that bitmap with the theme's math colour, scales it down to fit the inner width
 * and 400dp, and centres it horizontally. If rendering gives no image, the block has zero size and
 * draws nothing.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

import cyrimex.MathImage;

/** A formula block, rendered once to an image and centred. */
public class MathBlockItem extends BlockItem {
    public final TL_iv.pageBlockMath block;
    private final MathImage image;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MathBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockMath block) {
        super(owner, padding, maxWidth);
        this.block = block;
        // Rendered only here, so the text size and source in effect at construction are fixed for
        // this item.
        image = MathImage.render(block.source, AndroidUtilities.dp(owner.baseTextSize + 4), true);
    }

    @Override
    protected int getContentHeight() {
        // Adds 6dp above and 6dp below; draw shifts the image down by the same 6dp.
        return image != null ? Math.min(image.height, AndroidUtilities.dp(400)) + AndroidUtilities.dp(12) : 0;
    }

    @Override
    protected int getContentWidth() {
        return image != null ? Math.min(image.width, innerWidth()) : 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (image == null) {
            return;
        }
        // Example: an 800px image in a 400px inner width gives scale 0.5. The min with 1 means
        // images are never enlarged.
        float scale = Math.min(1f, Math.min(innerWidth() / (float) image.width, AndroidUtilities.dp(400) / (float) image.height));
        // SRC_IN keeps the bitmap's alpha and replaces its colour with the theme colour, so the
        // formula follows the theme.
        paint.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_mathText, owner.resourceTheme), PorterDuff.Mode.SRC_IN));
        canvas.save();
        canvas.translate(padding.left + (innerWidth() - image.width * scale) / 2f, padding.top + AndroidUtilities.dp(6));
        canvas.scale(scale, scale);
        canvas.drawBitmap(image.bitmap, 0, 0, paint);
        canvas.restore();
    }
}
