/*
 * Holds the image and thumb sources for one view and turns them into drawables. setImage stores
 * the locations and calls load, which decodes a cached file off the main thread, or asks
 * FileLoader for a missing document or photo size and waits for fileLoaded. Decoded results come
 * back through setDrawableByKey, which fills bitmap, image or thumb, and draw uses the first of
 * these that is set. Attaching reloads, detaching stops observing, and an animated drawable keeps
 * invalidating the parent while attached.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

/** Draws an image from an ImageLocation into given bounds of a parent view; shows the thumb until the
 * image is on the device, downloading a document's media or a photo's size when needed. */
public class ImageReceiver implements NotificationDelegate {
    private View parentView;
    private ImageLocation location;
    private ImageLocation thumbLocation;
    private Drawable thumb;
    private Drawable image;
    /**
     * A loaded bitmap is drawn through the paint's shader and takes precedence over image and
     * thumb in draw.
     */
    private Bitmap bitmap;
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float alpha = 1f;
    private ColorFilter colorFilter;
    private boolean attached;
    /**
     * Account whose loader and notifications are used, read from UserConfigStore.selectedAccount
     * when the receiver is created.
     */
    private int account = UserConfigStore.selectedAccount;
    /** Corner radii: top-left, top-right, bottom-right, bottom-left. */
    public int[] h1 = new int[4];
    /** An animated sticker starts playing as soon as it is shown. */
    public boolean stickerAutoPlay = true;
    /** An animated image plays when drawn, even where it would not start by itself. */
    public boolean forceAnimation;
    /**
     * When set, an animated drawable does not ask the parent to redraw after each frame.
     */
    private boolean skipFrameUpdate;

    public ImageReceiver(View parent) {
        parentView = parent;
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void setImage(ImageLocation location, String filter, ImageLocation thumbLocation, String thumbFilter,
                         Drawable thumbDrawable, long size, String ext, Object parentObject, int cacheType) {
        this.location = location;
        this.thumbLocation = thumbLocation;
        thumb = thumbDrawable;
        // The old image and bitmap are dropped at once, so draw falls back to the thumb until the
        // new image arrives.
        image = null;
        bitmap = null;
        // A thumb is loaded only when no thumb drawable was given; a given drawable is shown as it
        // is.
        if (thumbLocation != null && thumbDrawable == null) {
            load(thumbLocation, true);
        }
        if (location != null) {
            load(location, false);
        }
        invalidate();
    }

    /** The small avatar of the user or chat, with the drawable shown until it is loaded. */
    public void setForObject(org.telegram.tgnet.TLObject userOrChat, Drawable placeholder, Object parent) {
        setImage(ImageLocation.getForUserOrChat(userOrChat, ImageLocation.TYPE_SMALL), "50_50", null, null, placeholder, 0, null, userOrChat, 0);
    }

    /** The image (not only its thumb) is there to draw. */
    public boolean hasImage() {
        // A thumb alone does not count.
        return bitmap != null || image != null;
    }

    /**
     * A loaded drawable for the file under key: type 1 is the thumb (kept only while there is no
     * image), any other type the image. Returns true when it was taken.
     */
    public boolean setDrawableByKey(Drawable drawable, String key, int type, boolean memCache, int guid) {
        if (drawable == null) {
            return false;
        }
        // A thumb arriving after the image is refused, so a slow thumb decode cannot replace the
        // loaded image.
        if (type == 1) {
            if (image != null || bitmap != null) {
                return false;
            }
            thumb = drawable;
        } else if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            image = drawable;
        }
        invalidate();
        return true;
    }

    public void setImageBitmap(Drawable drawable) {
        // location is cleared, so a later fileLoaded for the old image is ignored and
        // onAttachedToWindow does not reload it.
        location = null;
        bitmap = null;
        image = drawable;
        invalidate();
    }

    private void load(ImageLocation loc, boolean asThumb) {
        File file = loc.getFile();
        if (file != null && file.exists()) {
            // Decoding runs on Utilities.globalQueue and the result is handed back on the UI
            // thread.
            Utilities.globalQueue.postRunnable(() -> {
                Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (b != null) {
                    AndroidUtilities.runOnUIThread(() -> {
                        // Identity check: if setImage has since set another location, this stale
                        // decode is dropped.
                        if (loc == (asThumb ? thumbLocation : location)) {
                            setDrawableByKey(new BitmapDrawable(null, b), file.getAbsolutePath(), asThumb ? 1 : 0, false, 0);
                        }
                    });
                }
            });
        } else if (!asThumb && loc.document != null) {
            NotificationCenter.getInstance(account).addObserver(this, NotificationCenter.fileLoaded);
            FileLoader.getInstance(account).W(loc.document, loc.document, 0, 0);
        } else if (!asThumb && file != null && loc.parent instanceof org.telegram.tgnet.TLRPC.Photo) {
            NotificationCenter.getInstance(account).addObserver(this, NotificationCenter.fileLoaded);
            FileLoader.getInstance(account).loadPhoto(loc.photoSize, (org.telegram.tgnet.TLRPC.Photo) loc.parent);
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.fileLoaded && location != null) {
            File file = location.getFile();
            // FileLoader posts the cache file's name first, so matching by name picks this
            // receiver's own download out of all fileLoaded posts; the file now exists, so load
            // decodes it.
            if (file != null && file.getName().equals(args[0])) {
                NotificationCenter.getInstance(account).removeObserver(this, NotificationCenter.fileLoaded);
                load(location, false);
            }
        }
    }

    public void setImageCoords(float x, float y, float width, float height) {
        bounds.set(x, y, x + width, y + height);
    }

    public void setRoundRadius(int radius) {
        h1 = new int[]{radius, radius, radius, radius};
    }

    /** Corner radii: top-left, top-right, bottom-right, bottom-left. */
    public void setRoundRadius(int[] radii) {
        // Copied, so later changes to the caller's array do not change the corners.
        h1 = radii.clone();
    }

    public void setAlpha(float value) {
        alpha = value;
    }

    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
    }

    public void setSkipFrameUpdate(boolean skip) {
        skipFrameUpdate = skip;
    }

    /** Starts the animation of an animated image. */
    public void forceAnimation() {
        // Uses the image if there is one, else the thumb; only an Animatable drawable is started.
        Drawable d = image != null ? image : thumb;
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    /** The current image when it is an animated one. */
    @SuppressWarnings("unchecked")
    public <T extends Drawable> T getAnimatedSticker() {
        return image instanceof Animatable ? (T) image : null;
    }

    public void resetStickerAnimation() {
        if (image instanceof Animatable) {
            ((Animatable) image).stop();
        }
    }

    public void onAttachedToWindow() {
        attached = true;
        // Loads again when no image was ever delivered, e.g. after a detach that stopped listening
        // for the download.
        if (location != null && !hasImage()) {
            load(location, false);
        }
        if (stickerAutoPlay) {
            forceAnimation();
        }
    }

    public void onDetachedFromWindow() {
        attached = false;
        // Stops listening, so a download that ends while detached is not loaded into this
        // receiver; onAttachedToWindow loads again.
        NotificationCenter.getInstance(account).removeObserver(this, NotificationCenter.fileLoaded);
        if (image instanceof Animatable) {
            ((Animatable) image).stop();
        }
    }

    public void invalidate() {
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        // Maps alpha from 0..1 to 0..255 by truncation: 0.5 gives 127.
        int a = (int) (alpha * 255);
        if (bitmap != null) {
            // The bitmap is stretched to the bounds on each axis, so its aspect ratio is not kept:
            // a 200x100 bitmap in 100x100 bounds gives sx 0.5 and sy 1.
            float sx = bounds.width() / bitmap.getWidth(), sy = bounds.height() / bitmap.getHeight();
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setScale(sx, sy);
            m.postTranslate(bounds.left, bounds.top);
            paint.getShader().setLocalMatrix(m);
            paint.setAlpha(a);
            paint.setColorFilter(colorFilter);
            Path path = new Path();
            // Each corner's radius serves as both its x and y radius, in the top-left, top-right,
            // bottom-right, bottom-left order that addRoundRect expects.
            path.addRoundRect(bounds, new float[]{h1[0], h1[0], h1[1], h1[1], h1[2], h1[2], h1[3], h1[3]}, Path.Direction.CW);
            canvas.drawPath(path, paint);
            return;
        }
        Drawable d = image != null ? image : thumb;
        if (d != null) {
            d.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            d.setAlpha(a);
            d.setColorFilter(colorFilter);
            // With forceAnimation set, a stopped animation is restarted on every draw, even when
            // stickerAutoPlay is off.
            if (forceAnimation && d instanceof Animatable && !((Animatable) d).isRunning()) {
                ((Animatable) d).start();
            }
            d.draw(canvas);
            // Asking for another redraw after each frame keeps the animation moving; this stops
            // while detached or when skipFrameUpdate is set.
            if (d instanceof Animatable && !skipFrameUpdate && attached) {
                invalidate();
            }
        }
    }
}
