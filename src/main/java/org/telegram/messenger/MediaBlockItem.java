/*
 * Base for blocks that show several images. It holds one ImageReceiver and one place rectangle per
 * part, in parallel arrays of the count given. Subclasses work out the places and contentHeight,
 * using the ratio helpers for aspect ratios, and load each part through setMedia. attach and
 * onDetached pass the view's lifecycle on to every receiver. draw paints a placeholder and then
 * the image at each place.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/** A block showing images: each part at its place, scaled to the content width. */
public class MediaBlockItem extends BlockItem {
    public final boolean first;
    /**
     * Index i in images and places is the same part.
     */
    protected final ImageReceiver[] images;
    /**
     * Every place starts empty until a subclass sets it, so until then its part draws at zero
     * size.
     */
    protected final RectF[] places;
    /**
     * Reported as the content height. It stays 0 until a subclass sets it.
     */
    protected int contentHeight;
    private final Paint placeholder = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MediaBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, boolean first, int count) {
        super(owner, padding, maxWidth);
        this.first = first;
        images = new ImageReceiver[count];
        places = new RectF[count];
        for (int i = 0; i < count; i++) {
            images[i] = new ImageReceiver(null);
            // The same 6dp radius as the placeholder, so the placeholder does not show past the
            // image's corners.
            images[i].setRoundRadius(AndroidUtilities.dp(6));
            places[i] = new RectF();
        }
    }

    /** Aspect ratio (width / height) of a photo, 1 when unknown. */
    protected static float ratio(TLRPC.Photo photo) {
        // Uses the size closest to the screen photo size. Example: 1280×960 gives 1.333. A missing
        // photo or size, or a zero side, gives 1.
        TLRPC.PhotoSize s = photo != null ? FileLoader.getClosestPhotoSizeWithSize(photo.sizes, AndroidUtilities.getPhotoSize(false), false, null, false) : null;
        return s != null && s.w > 0 && s.h > 0 ? s.w / (float) s.h : 1f;
    }

    protected static float ratio(TLRPC.Document document) {
        if (document != null) {
            // The first video attribute with both sides positive decides the ratio. Otherwise it
            // is 16:9.
            for (TLRPC.DocumentAttribute a : document.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeVideo) {
                    TLRPC.TL_documentAttributeVideo v = (TLRPC.TL_documentAttributeVideo) a;
                    if (v.w > 0 && v.h > 0) {
                        return v.w / (float) v.h;
                    }
                }
            }
        }
        return 16 / 9f;
    }

    /** Loads the photo (or the video's thumb) into part i. */
    protected void setMedia(int i, TLRPC.Photo photo, TLRPC.Document video) {
        if (photo != null) {
            TLRPC.PhotoSize big = FileLoader.getClosestPhotoSizeWithSize(photo.sizes, AndroidUtilities.getPhotoSize(false), false, null, false);
            // A second size, closest to 90, is picked with big passed in, and goes in the second
            // location slot of setImage.
            TLRPC.PhotoSize small = FileLoader.getClosestPhotoSizeWithSize(photo.sizes, 90, false, big, false);
            images[i].setImage(ImageLocation.i(big, photo), null, ImageLocation.i(small, photo), null, null, 0, null, photo, 0);
        } else if (video != null) {
            // A video part loads only a thumbnail, the one closest to 320.
            TLRPC.PhotoSize thumb = FileLoader.getClosestPhotoSizeWithSize(video.thumbs, 320, false, null, false);
            images[i].setImage(ImageLocation.c(thumb, video), null, null, null, null, 0, null, video, 0);
        }
    }

    @Override
    protected int getContentHeight() {
        return contentHeight;
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        for (ImageReceiver r : images) {
            // Each receiver is given the view before it is told it is attached.
            r.setParentView(view);
            r.onAttachedToWindow();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        for (ImageReceiver r : images) {
            r.onDetachedFromWindow();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // 8% of the primary text colour, recomputed every draw so it follows theme changes.
        placeholder.setColor(Theme.multAlpha(0.08f, Theme.getColor(Theme.key_primaryText, owner.resourceTheme)));
        for (int i = 0; i < images.length; i++) {
            RectF r = places[i];
            // The placeholder is drawn first, so a loaded image covers it.
            canvas.drawRoundRect(r, AndroidUtilities.dp(6), AndroidUtilities.dp(6), placeholder);
            // Coordinates are taken from the current place on every draw, so changed places take
            // effect without any other call.
            images[i].setImageCoords(r.left, r.top, r.width(), r.height());
            images[i].draw(canvas);
        }
    }
}
