/*
 * Lays out a slideshow page block that shows one photo or video at a time. The constructor passes
 * the item count to the base class and resolves each photo or video through the owner for
 * setMedia. It then sizes the block by the tallest aspect found. draw paints only the current
 * image plus a row of dots, and a touch release advances current and invalidates the bound view.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** Photos and videos shown one at a time; a tap moves to the next, dots show which. */
public class SlideshowBlockItem extends MediaBlockItem {
    public final TL_iv.pageBlockSlideshow block;
    public int current;
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideshowBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockSlideshow block, boolean first) {
        super(owner, padding, maxWidth, first, block.items.size());
        this.block = block;
        float maxRatio = 0;
        for (int i = 0; i < block.items.size(); i++) {
            TL_iv.PageBlock item = block.items.get(i);
            if (item instanceof TL_iv.pageBlockPhoto) {
                TLRPC.Photo photo = owner.findPhoto(((TL_iv.pageBlockPhoto) item).photo_id);
                // maxRatio keeps the largest inverse of ratio over the items. Only photo and video
                // items count; any other item gets no setMedia call.
                maxRatio = Math.max(maxRatio, 1 / ratio(photo));
                setMedia(i, photo, null);
            } else if (item instanceof TL_iv.pageBlockVideo) {
                TLRPC.Document video = owner.findDocument(((TL_iv.pageBlockVideo) item).video_id);
                maxRatio = Math.max(maxRatio, 1 / ratio(video));
                setMedia(i, null, video);
            }
        }
        // The height is innerWidth times maxRatio (1 when no item gave a positive value), capped
        // at 400dp, plus 14dp for the dot strip. At density 1, an innerWidth of 300 and a maxRatio
        // of 1.5 give min(450, 400) + 14 = 414.
        contentHeight = (int) Math.min(innerWidth() * (maxRatio > 0 ? maxRatio : 1), AndroidUtilities.dp(400)) + AndroidUtilities.dp(14);
        // Every place is the same rect, the area above the 14dp dot strip, so switching slides
        // never moves the image.
        for (int i = 0; i < places.length; i++) {
            places[i].set(padding.left, padding.top, padding.left + innerWidth(), padding.top + contentHeight - AndroidUtilities.dp(14));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (images.length == 0) {
            return;
        }
        images[current].setImageCoords(places[current].left, places[current].top, places[current].width(), places[current].height());
        images[current].draw(canvas);
        float r = AndroidUtilities.dp(3), step = AndroidUtilities.dp(10);
        // The dots are centred: the first sits (count − 1) × step / 2 left of the middle. With 3
        // images and a 10 px step they fall at middle − 10, middle and middle + 10. y is 5dp above
        // the bottom, inside the dot strip.
        float x = padding.left + innerWidth() / 2f - (images.length - 1) * step / 2f, y = padding.top + contentHeight - AndroidUtilities.dp(5);
        for (int i = 0; i < images.length; i++) {
            dot.setColor(i == current ? 0xff888888 : 0x44888888);
            canvas.drawCircle(x + i * step, y, r, dot);
        }
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        // With fewer than two images there is nothing to switch to, so the touch is not taken.
        if (images.length < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Every event of the gesture is consumed, but only ACTION_UP moves on. The modulo
            // wraps from the last image back to the first, e.g. 2 → 0 with 3 images.
            current = (current + 1) % images.length;
            if (boundView != null) {
                boundView.invalidate();
            }
        }
        return true;
    }
}
